/*
 * Gson target for the anketa dictionaries reply, with eight lists, one per JSON key, each made of
 * code and name pairs such as countries, languages, professions and religion. Every bean class has
 * the same two string fields and only getters, so the values are read-only after parsing. A key
 * missing from the reply leaves its list null, not empty, so callers must check before iterating.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnketaDictionariesResponse {
    /**
     * The JSON keys are snake_case, and SerializedName maps them onto camelCase fields; for
     * example, driver_cards fills driverCards and langs_level fills langsLevel.
     */
    @Expose
    @SerializedName("countries")
    private List<CountriesBean> countries;
    @Expose
    @SerializedName("driver_cards")
    private List<DriverCardsBean> driverCards;
    @Expose
    @SerializedName("langs")
    private List<LangsBean> langs;
    @Expose
    @SerializedName("langs_level")
    private List<LangsLevelBean> langsLevel;
    @Expose
    @SerializedName("nationality")
    private List<NationalityBean> nationality;
    @Expose
    @SerializedName("professions")
    private List<ProfessionsBean> professions;
    @Expose
    @SerializedName("religion")
    private List<ReligionBean> religion;
    /**
     * The element type is nested inside LangsBean, yet it holds the education_types entries. It is
     * parsed exactly like the other beans.
     */
    @Expose
    @SerializedName("education_types")
    private List<LangsBean.EducationTypesBean> educationTypesList;

    public List<CountriesBean> getCountries() {
        return countries;
    }

    public List<DriverCardsBean> getDriverCards() {
        return driverCards;
    }

    public List<LangsBean> getLangs() {
        return langs;
    }

    public List<LangsLevelBean> getLangsLevel() {
        return langsLevel;
    }

    public List<NationalityBean> getNationality() {
        return nationality;
    }

    public List<ProfessionsBean> getProfessions() {
        return professions;
    }

    public List<ReligionBean> getReligion() {
        return religion;
    }

    public List<LangsBean.EducationTypesBean> getEducationTypesList() {
        return educationTypesList;
    }

    /**
     * Each list element is read from an object with code and name keys. Any other keys are
     * ignored, and a missing key leaves its field null.
     */
    public static class CountriesBean {
        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("name")
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    public static class DriverCardsBean {
        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("name")
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A language entry has only its own code and name. Its nested class adds no fields to it.
     */
    public static class LangsBean {
        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("name")
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * Being static, this class is tied to no LangsBean instance and is parsed on its own.
         */
        public static class EducationTypesBean {
            @Expose
            @SerializedName("code")
            private String code;
            @Expose
            @SerializedName("name")
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * Entries from langs_level hold the code and name of each language level.
     */
    public static class LangsLevelBean {
        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("name")
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    public static class NationalityBean {
        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("name")
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    public static class ProfessionsBean {
        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("name")
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    public static class ReligionBean {
        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("name")
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
