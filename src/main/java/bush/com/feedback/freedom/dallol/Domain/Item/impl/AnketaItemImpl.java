package bush.com.feedback.freedom.dallol.Domain.Item.impl;

import bush.com.feedback.freedom.dallol.Domain.Item.AnketaItem;

import java.io.Serializable;

/**
 * A code and name pair that is not stored in the database, such as the empty spinner entry.
 */
public class AnketaItemImpl implements AnketaItem, Serializable {
    private String code;
    private String name;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }
}
