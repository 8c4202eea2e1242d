/*
 * Holds one questionnaire record that Gson decodes from JSON. Each private field is bound to a
 * JSON key through @SerializedName, so the Java name can differ from the key: addressPropiska
 * reads "address_propiska". Gson fills the fields by reflection, and the getters and setters only
 * read and write those same fields. Every value is a String except education, which is a list of
 * nested Education entries. A key that is missing from the JSON leaves its field null.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnketaResponse {
    /**
     * Birthday, CityBirth, Family and Skype start with a capital letter. Their setters' lowercase
     * parameters don't shadow them, so those setters assign without this. The ICQ setter's
     * parameter has the same name as the field, so that setter does need this.
     */
    @SerializedName("Birthday")
    private String Birthday;
    @SerializedName("CityBirth")
    private String CityBirth;
    @SerializedName("Family")
    private String Family;
    @SerializedName("ICQ")
    private String ICQ;
    @SerializedName("Skype")
    private String Skype;
    @SerializedName("address_propiska")
    private String addressPropiska;

    @SerializedName("address_time")
    private String addressTime;
    /**
     * Date-like values are plain Strings, both here and in Education: address_time_date,
     * patent_date, zagran_date, date_from and date_to. Nothing parses them, so callers get the
     * server's text as it was sent.
     */
    @SerializedName("address_time_date")
    private String addressTimeDate;
    @SerializedName("driver_cards")
    private String driverCards;
    @SerializedName("education")
    private List<Education> education;

    @SerializedName("email1")
    private String email1;
    @SerializedName("email2")
    private String email2;
    @SerializedName("foreign_lang")
    private String foreignLang;
    @SerializedName("grazdanstvo")
    private String grazdanstvo;
    @SerializedName("langs_level")
    private String langsLevel;
    /**
     * name1, name2, name_lat1 and name_lat2 are four separate keys. Nothing in this class joins or
     * compares them.
     */
    @SerializedName("name1")
    private String name1;
    @SerializedName("name2")
    private String name2;
    @SerializedName("name_lat1")
    private String nameLat1;
    @SerializedName("name_lat2")
    private String nameLat2;
    @SerializedName("nationality")
    private String nationality;
    @SerializedName("patent")
    private String patent;
    @SerializedName("patent_date")
    private String patentDate;
    @SerializedName("patent_num")
    private String patentNum;
    @SerializedName("patent_uved")
    private String patentUved;
    @SerializedName("phone")
    private String phone;
    @SerializedName("phone_city")
    private String phoneCity;
    @SerializedName("profession")
    private String profession;
    @SerializedName("religion")
    private String religion;
    @SerializedName("strahovka")
    private String strahovka;
    @SerializedName("strahovka_med")
    private String strahovkaMed;
    @SerializedName("strahovka_med_num")
    private String strahovkaMedNum;
    @SerializedName("strahovka_num")
    private String strahovkaNum;
    @SerializedName("vezd_rf")
    private String vezdRf;
    @SerializedName("vezd_rf_uved")
    private String vezdRfUved;
    @SerializedName("viber")
    private String viber;
    @SerializedName("vyezd_rf")
    private String vyezdRf;
    @SerializedName("whatsup")
    private String whatsup;
    @SerializedName("zagran_date")
    private String zagranDate;
    @SerializedName("zagran_kem")
    private String zagranKem;
    @SerializedName("zagran_number")
    private String zagranNumber;

    /**
     * None of the accessors validate, trim or default a value. A field that was absent in the JSON
     * comes back as null from its getter.
     */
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
     * The setter writes the capitalised CityBirth field directly. The getter and setter names look
     * the same as those for lowercase fields, so callers never see the capital.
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
     * Returns the stored list itself, not a copy. Changes a caller makes to the list also show up
     * in this object.
     */
    public List<Education> getEducation() {
        return education;
    }

    /**
     * Stores the caller's list reference as given, and accepts null.
     */
    public void setEducation(List<Education> education) {
        this.education = education;
    }

    /**
     * Education is a static nested class, so it can be created without an enclosing
     * AnketaResponse. That lets Gson build each element of the education list on its own. Each of
     * its five values is a String bound to the key shown, and a key missing from an entry leaves
     * that field null.
     */
    public static class Education {
        @SerializedName("date_from")
        private String dateFrom;
        @SerializedName("date_to")
        private String dateTo;
        /**
         * id is a String, so ids compare by text equality, not by numeric order: "10" and "9" are
         * simply different strings.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("tip")
        private String tip;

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

        /**
         * dateTo, like dateFrom, is returned exactly as the server sent it. Nothing checks that it
         * falls after dateFrom.
         */
        public String getDateTo() {
            return dateTo;
        }

        public void setDateTo(String dateTo) {
            this.dateTo = dateTo;
        }
    }
}
