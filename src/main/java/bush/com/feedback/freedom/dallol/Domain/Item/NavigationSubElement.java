package bush.com.feedback.freedom.dallol.Domain.Item;

/**
 * A child row of a NavigationElement in the drawer. An empty link means the row opens a screen
 * of the app rather than a web page.
 */
public class NavigationSubElement {
    private int id;
    private String name;
    private String icon;
    private int couner;
    private int counterNew;
    private String link;

    public NavigationSubElement(int id, String name, String icon, String link) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCouner() {
        return couner;
    }

    public void setCouner(int couner) {
        this.couner = couner;
    }

    public int getCounterNew() {
        return counterNew;
    }

    public void setCounterNew(int counterNew) {
        this.counterNew = counterNew;
    }

    public String getLink() {
        return link;
    }
}
