/*
 * Defines eight lowercase constants; name() returns each exactly as spelled, e.g. driver_cards.
 */
package bush.com.feedback.freedom.dallol.Domain.Enums;

public enum DictionaryAnketa {
    countries, driver_cards, langs, langs_level, nationality, professions,religion,education
}
