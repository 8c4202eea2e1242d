/*
 * Builds the body of a request that Gson turns into JSON: one request object holds a single Data
 * object, which carries many String fields and a list of Education entries. The constructor
 * creates Data with an empty education list and the given language. Callers then fill fields
 * through the setters, build entries with Data.createEducation and append them to getEducation().
 * Every value is a String, so dates and numbers are sent exactly as the caller formats them. Data
 * and Education are inner (non-static) classes, so each of their instances is bound to an
 * enclosing SaveAnketaRequest instance.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaveAnketaRequest extends BaseRequest implements Serializable {

    /**
     * The action name for this request kind. Gson skips static fields by default, so this value
     * never appears in the serialized body.
     */
    public static final String METHOD = "save_anketa";

    @Expose
    @SerializedName("data")
    private Data data;

    /**
     * Data and the list are created here so that getData().getEducation() is never null straight
     * after construction. For example, new SaveAnketaRequest("ru") starts as data = {lang: "ru",
     * education: []}, with every other field null.
     */
    public SaveAnketaRequest(String lang) {
        // Data is an inner class, so this call binds the new Data to this request instance.
        this.data = new Data();
        // Without this line the list would start as null, and callers that add entries through
        // getEducation() would fail on a fresh request.
        this.data.education = new ArrayList<>();
        this.data.setLang(lang);
    }

    public Data getData() {
        return data;
    }

    /**
     * Replaces the whole Data object. The language and the empty list set by the constructor are
     * lost unless the new object carries its own.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * One education entry. It has no public outer-level constructor path apart from being created
     * inside this request, so in this file it is made only by Data.createEducation.
     */
    public class Education implements Serializable{
        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("tip")
        private String tip;

        /**
         * Stored as free text with no parsing or format check, so the server sees whatever string
         * the caller passed.
         */
        @Expose
        @SerializedName("date_from")
        private String dateFrom;

        @Expose
        @SerializedName("date_to")
        private String dateTo;

        /**
         * Set only by the five-argument createEducation. With the four-argument form it stays
         * null, and Gson's default settings leave null fields out of the JSON entirely.
         */
        @Expose
        @SerializedName("id")
        private String id;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDateFrom() {
            return dateFrom;
        }

        public void setDateFrom(String dateFrom) {
            this.dateFrom = dateFrom;
        }

        public String getDateTo() {
            return dateTo;
        }

        public void setDateTo(String dateTo) {
            this.dateTo = dateTo;
        }
    }

    /**
     * The payload under the "data" key. Every field is a String except the education list. With
     * Gson's default settings any field left null is omitted from the output.
     */
    public class Data implements Serializable {

        @Expose
        @SerializedName("lang")
        private String lang;

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        /**
         * Starts as an empty ArrayList from the request constructor. Order in the list is the
         * order of entries in the JSON array.
         */
        @Expose
        @SerializedName("education")
        private List<Education> education;

        /**
         * Only builds and returns a new entry; it does not add it to the education list. A caller
         * must do getEducation().add(entry) or the entry is never sent. The id stays null.
         */
        public Education createEducation(String name,String  tip,String  dateFrom,String  dateTo) {
            Education educ = new Education();
            educ.setName(name);
            educ.setTip(tip);
            educ.setDateFrom(dateFrom);
            educ.setDateTo(dateTo);
            return  educ;
        }
        /**
         * Same as the four-argument form but also sets id. As before, the result is not added to
         * the list by this method.
         */
        public Education createEducation(String id, String name, String tip, String dateFrom, String dateTo) {
            Education educ = new Education();
            educ.setId(id);
            educ.setName(name);
            educ.setTip(tip);
            educ.setDateFrom(dateFrom);
            educ.setDateTo(dateTo);
            return  educ;
        }



        @Expose
        @SerializedName("name1")
        private String name1;

        @Expose
        @SerializedName("name2")
        private String name2;

        @Expose
        @SerializedName("name_lat1")
        private String nameLat1;

        @Expose
        @SerializedName("name_lat2")
        private String nameLat2;

        @Expose
        @SerializedName("phone")
        private String phone;

        @Expose
        @SerializedName("zagran_number")
        private String zagranNumber;

        @Expose
        @SerializedName("zagran_kem")
        private String zagranKem;

        @Expose
        @SerializedName("zagran_date")
        private String zagranDate;

        @Expose
        @SerializedName("grazdanstvo")
        private String grazdanstvo;

        @Expose
        @SerializedName("nationality")
        private String nationality;

        /**
         * This key is capitalised, unlike most others, and must keep that exact case because JSON
         * keys are case-sensitive. The same applies to "Family", "Birthday", "Skype" and "ICQ".
         */
        @Expose
        @SerializedName("CityBirth")
        private String CityBirth;


        @Expose
        @SerializedName("address_propiska")
        private String addressPropiska;

        @Expose
        @SerializedName("Family")
        private String Family;

        @Expose
        @SerializedName("Birthday")
        private String Birthday;

        @Expose
        @SerializedName("profession")
        private String profession;

        /**
         * A single String, not a list, so any multiple values must be packed into one string by
         * the caller.
         */
        @Expose
        @SerializedName("driver_cards")
        private String driverCards;

        @Expose
        @SerializedName("religion")
        private String religion;

        @Expose
        @SerializedName("langs_level")
        private String langsLevel;

        @Expose
        @SerializedName("foreign_lang")
        private String foreignLang;

        /**
         * "vezd_rf" and "vyezd_rf" are distinct keys that differ by one letter. Each maps to its
         * own field, so they must not be merged.
         */
        @Expose
        @SerializedName("vezd_rf")
        private String vezdRf;

        @Expose
        @SerializedName("vezd_rf_uved")
        private String vezdRfUved;

        @Expose
        @SerializedName("vyezd_rf")
        private String vyezdRf;

        @Expose
        @SerializedName("patent")
        private String patent;

        @Expose
        @SerializedName("patent_num")
        private String patentNum;

        @Expose
        @SerializedName("patent_date")
        private String patentDate;

        @Expose
        @SerializedName("patent_uved")
        private String patentUved;

        @Expose
        @SerializedName("strahovka")
        private String strahovka;

        @Expose
        @SerializedName("strahovka_num")
        private String strahovkaNum;

        @Expose
        @SerializedName("strahovka_med")
        private String strahovkaMed;

        @Expose
        @SerializedName("strahovka_med_num")
        private String strahovkaMedNum;

        @Expose
        @SerializedName("address_time")
        private String addressTime;

        @Expose
        @SerializedName("address_time_date")
        private String addressTimeDate;

        @Expose
        @SerializedName("phone_city")
        private String phoneCity;

        @Expose
        @SerializedName("email1")
        private String email1;

        @Expose
        @SerializedName("email2")
        private String email2;

        @Expose
        @SerializedName("Skype")
        private String Skype;

        @Expose
        @SerializedName("ICQ")
        private String ICQ;

        @Expose
        @SerializedName("whatsup")
        private String whatsup;

        @Expose
        @SerializedName("viber")
        private String viber;

        public String getName1() {
            return name1;
        }

        public void setName1(String name1) {
            this.name1 = name1;
        }

        public String getName2() {
            return name2;
        }

        public void setName2(String name2) {
            this.name2 = name2;
        }

        public String getNameLat1() {
            return nameLat1;
        }

        public void setNameLat1(String nameLat1) {
            this.nameLat1 = nameLat1;
        }

        public String getNameLat2() {
            return nameLat2;
        }

        public void setNameLat2(String nameLat2) {
            this.nameLat2 = nameLat2;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getZagranNumber() {
            return zagranNumber;
        }

        public void setZagranNumber(String zagranNumber) {
            this.zagranNumber = zagranNumber;
        }

        public String getZagranKem() {
            return zagranKem;
        }

        public void setZagranKem(String zagranKem) {
            this.zagranKem = zagranKem;
        }

        public String getZagranDate() {
            return zagranDate;
        }

        public void setZagranDate(String zagranDate) {
            this.zagranDate = zagranDate;
        }

        public String getGrazdanstvo() {
            return grazdanstvo;
        }

        public void setGrazdanstvo(String grazdanstvo) {
            this.grazdanstvo = grazdanstvo;
        }

        public String getNationality() {
            return nationality;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public String getCityBirth() {
            return CityBirth;
        }

        /**
         * The field is capitalised, so the parameter name differs and no "this." is needed. The
         * same pattern is used in setFamily, setBirthday and setSkype.
         */
        public void setCityBirth(String cityBirth) {
            CityBirth = cityBirth;
        }

        public String getAddressPropiska() {
            return addressPropiska;
        }

        public void setAddressPropiska(String addressPropiska) {
            this.addressPropiska = addressPropiska;
        }

        public String getFamily() {
            return Family;
        }

        public void setFamily(String family) {
            Family = family;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getDriverCards() {
            return driverCards;
        }

        public void setDriverCards(String driverCards) {
            this.driverCards = driverCards;
        }

        public String getReligion() {
            return religion;
        }

        public void setReligion(String religion) {
            this.religion = religion;
        }

        public String getLangsLevel() {
            return langsLevel;
        }

        public void setLangsLevel(String langsLevel) {
            this.langsLevel = langsLevel;
        }

        public String getForeignLang() {
            return foreignLang;
        }

        public void setForeignLang(String foreignLang) {
            this.foreignLang = foreignLang;
        }

        public String getVezdRf() {
            return vezdRf;
        }

        public void setVezdRf(String vezdRf) {
            this.vezdRf = vezdRf;
        }

        public String getVezdRfUved() {
            return vezdRfUved;
        }

        public void setVezdRfUved(String vezdRfUved) {
            this.vezdRfUved = vezdRfUved;
        }

        public String getVyezdRf() {
            return vyezdRf;
        }

        public void setVyezdRf(String vyezdRf) {
            this.vyezdRf = vyezdRf;
        }

        public String getPatent() {
            return patent;
        }

        public void setPatent(String patent) {
            this.patent = patent;
        }

        public String getPatentNum() {
            return patentNum;
        }

        public void setPatentNum(String patentNum) {
            this.patentNum = patentNum;
        }

        public String getPatentDate() {
            return patentDate;
        }

        public void setPatentDate(String patentDate) {
            this.patentDate = patentDate;
        }

        public String getPatentUved() {
            return patentUved;
        }

        public void setPatentUved(String patentUved) {
            this.patentUved = patentUved;
        }

        public String getStrahovka() {
            return strahovka;
        }

        public void setStrahovka(String strahovka) {
            this.strahovka = strahovka;
        }

        public String getStrahovkaNum() {
            return strahovkaNum;
        }

        public void setStrahovkaNum(String strahovkaNum) {
            this.strahovkaNum = strahovkaNum;
        }

        public String getStrahovkaMed() {
            return strahovkaMed;
        }

        public void setStrahovkaMed(String strahovkaMed) {
            this.strahovkaMed = strahovkaMed;
        }

        public String getStrahovkaMedNum() {
            return strahovkaMedNum;
        }

        public void setStrahovkaMedNum(String strahovkaMedNum) {
            this.strahovkaMedNum = strahovkaMedNum;
        }

        public String getAddressTime() {
            return addressTime;
        }

        public void setAddressTime(String addressTime) {
            this.addressTime = addressTime;
        }

        public String getAddressTimeDate() {
            return addressTimeDate;
        }

        public void setAddressTimeDate(String addressTimeDate) {
            this.addressTimeDate = addressTimeDate;
        }

        public String getPhoneCity() {
            return phoneCity;
        }

        public void setPhoneCity(String phoneCity) {
            this.phoneCity = phoneCity;
        }

        public String getEmail1() {
            return email1;
        }

        public void setEmail1(String email1) {
            this.email1 = email1;
        }

        public String getEmail2() {
            return email2;
        }

        public void setEmail2(String email2) {
            this.email2 = email2;
        }

        public String getSkype() {
            return Skype;
        }

        public void setSkype(String skype) {
            Skype = skype;
        }

        public String getICQ() {
            return ICQ;
        }

        public void setICQ(String ICQ) {
            this.ICQ = ICQ;
        }

        public String getWhatsup() {
            return whatsup;
        }

        public void setWhatsup(String whatsup) {
            this.whatsup = whatsup;
        }

        public String getViber() {
            return viber;
        }

        public void setViber(String viber) {
            this.viber = viber;
        }

        /**
         * Returns the live list, not a copy, so adding to it changes what is serialized.
         */
        public List<Education> getEducation() {
            return education;
        }

        /**
         * Passing null makes the list null, and the "education" key is then dropped under Gson
         * defaults. It also means later getEducation().add calls would throw.
         */
        public void setEducation(List<Education> education) {
            this.education = education;
        }
    }

}
