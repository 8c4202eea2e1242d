/*
 * Holds one navigation entry: an integer id, a name, an icon string, two counters, an optional
 * link and a list of NavigationSubElement children. The two constructors differ only in the link,
 * and each setter replaces its field with no checks.
 */
package bush.com.feedback.freedom.dallol.Domain.Item;

import java.util.List;

public class NavigationElement {
    private int id;
    private String name;
   private String icon;
    /**
     * Set by both constructors and by setCouner; the name stays as spelled in the getter and
     * setter.
     */
    private int couner;
   /**
    * Neither constructor sets this, so it starts at 0 until setCounterNew is called.
    */
   private int counterNew;
    private List<NavigationSubElement> navigationSubElements;
    private String link;

    /**
     * Sets the link to an empty string rather than null, so getLink returns a non-null value
     * unless setLink is later given null.
     */
    public NavigationElement(int id,String name,String icon,int couner, List<NavigationSubElement> subElements) {
        this.id=id;
        this.name = name;
        this.icon = icon;
        this.couner = couner;
        // Keeps the list it is given rather than a copy, so later changes the caller makes to that
        // list show up in this element.
        this.navigationSubElements = subElements;
        this.link="";
    }
    /**
     * The same as the other constructor, but the link is supplied by the caller and may be null.
     */
    public NavigationElement(int id,String name,String icon,int couner, List<NavigationSubElement> subElements,String link) {
        this.id=id;
        this.name = name;
        this.icon = icon;
        this.couner = couner;
        this.navigationSubElements = subElements;
        this.link=link;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Returns the stored list itself, so callers that change it change this element's children.
     */
    public List<NavigationSubElement> getNavigationSubElements() {
        return navigationSubElements;
    }

    public void setNavigationSubElements(List<NavigationSubElement> navigationSubElements) {
        this.navigationSubElements = navigationSubElements;
    }

    public int getCounterNew() {
        return counterNew;
    }

    public void setCounterNew(int counterNew) {
        this.counterNew = counterNew;
    }
}
