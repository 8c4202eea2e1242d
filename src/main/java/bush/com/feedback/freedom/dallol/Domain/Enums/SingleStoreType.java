/*
 * Defines a single constant, so values() always returns a one-element array.
 */
package bush.com.feedback.freedom.dallol.Domain.Enums;

public enum SingleStoreType {
    anketa
}
