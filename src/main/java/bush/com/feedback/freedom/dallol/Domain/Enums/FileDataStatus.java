/*
 * Defines three constants whose ordinal() follows declaration order, loaded first at zero.
 */
package bush.com.feedback.freedom.dallol.Domain.Enums;

public enum FileDataStatus {
    loaded, toupload, toerase
}
