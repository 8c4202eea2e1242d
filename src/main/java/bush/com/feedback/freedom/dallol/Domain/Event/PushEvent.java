/*
 * Collects Push entries, each a text with a millisecond timestamp, in a list kept in insertion
 * order. addPush appends one entry, and setPushList replaces the whole list; later appends go to
 * whatever list was set last.
 */
package bush.com.feedback.freedom.dallol.Domain.Event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PushEvent implements Serializable {
    public PushEvent() {

    }

    /**
     * Takes the date first and the text second, then swaps them into the order that the Push
     * constructor expects.
     */
    public void addPush(long date, String text) {
        pushList.add(new Push(text, date));
    }


    public List<Push> getPushList() {
        return pushList;
    }


    /**
     * Stores the given list itself, so a null list makes the next addPush throw a
     * NullPointerException.
     */
    public void setPushList(List<Push> pushList) {
        this.pushList = pushList;
    }

    private List<Push> pushList = new ArrayList<>();

    /**
     * Push is a non-static inner class, so each instance keeps a reference to its enclosing
     * PushEvent, and serializing a Push also writes out that event.
     */
    public class Push implements Serializable {
        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public long getDateInMilsec() {
            return dateInMilsec;
        }

        public void setDateInMilsec(long dateInMilsec) {
            this.dateInMilsec = dateInMilsec;
        }

        private String text;
        private long dateInMilsec;

        public Push(String text, long dateInMilsec) {
            this.text = text;
            this.dateInMilsec = dateInMilsec;
        }
    }
}
