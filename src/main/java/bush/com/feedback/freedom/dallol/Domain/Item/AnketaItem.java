package bush.com.feedback.freedom.dallol.Domain.Item;

/**
 * Declares read and write accessors for two string properties, code and name.
 */
public interface AnketaItem {
    String getCode();
    String getName();

    void setCode(String code);
    void setName(String name);
}
