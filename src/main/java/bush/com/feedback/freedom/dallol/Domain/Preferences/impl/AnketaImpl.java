/*
 * Holds one set of string values decoded from JSON by Gson and exposes them through the Anketa
 * getter and setter pairs, plus five extra properties (id, tip, name, date_from, date_to) that the
 * interface does not declare. Gson fills the private fields directly by the keys in their
 * @SerializedName annotations, using the implicit no-argument constructor, so decoding never runs
 * the setters. Every getter returns its field unchanged and every setter stores its argument
 * without checking it, so any key missing from the JSON reads back as null. A default Gson leaves
 * null fields out when writing the object back.
 */
package bush.com.feedback.freedom.dallol.Domain.Preferences.impl;

import bush.com.feedback.freedom.dallol.Domain.Preferences.Anketa;

import com.google.gson.annotations.SerializedName;

public class AnketaImpl implements Anketa {

    /**
     * These five keys have no counterpart in Anketa, so code holding the object through the
     * interface type cannot reach them and needs the concrete AnketaImpl type.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("tip")
    private String tip;
    @SerializedName("name")
    private String name;
    /**
     * Both date values are kept as the raw JSON text; nothing here parses them, so comparing or
     * ordering them needs a parse by the caller.
     */
    @SerializedName("date_from")
    private String dateFrom;
    @SerializedName("date_to")
    private String dateTo;
    /**
     * The annotation string, not the Java field name, is the wire key: renaming vezdRf keeps the
     * JSON mapping, while changing "vezd_rf" changes which key is read and written.
     */
    @SerializedName("vezd_rf")
    private String vezdRf;
    @SerializedName("vezd_rf_uved")
    private String vezdRfUved;
    @SerializedName("vyezd_rf")
    private String vyezdRf;
    @SerializedName("patent")
    private String patent;
    @SerializedName("patent_num")
    private String patentNum;
    @SerializedName("patent_date")
    private String patentDate;
    @SerializedName("patent_uved")
    private String patentUved;
    @SerializedName("strahovka")
    private String strahovka;
    @SerializedName("strahovka_num")
    private String strahovkaNum;
    @SerializedName("strahovka_med")
    private String strahovkaMed;
    @SerializedName("strahovka_med_num")
    private String strahovkaMedNum;
    @SerializedName("driver_cards")
    private String driverCards;
    @SerializedName("address_time")
    private String addressTime;
    @SerializedName("address_time_date")
    private String addressTimeDate;
    @SerializedName("zagran_number")
    private String zagranNumber;
    @SerializedName("zagran_kem")
    private String zagranKem;
    @SerializedName("zagran_date")
    private String zagranDate;
    @SerializedName("grazdanstvo")
    private String grazdanstvo;
    @SerializedName("whatsup")
    private String whatsup;
    @SerializedName("viber")
    private String viber;
    @SerializedName("email1")
    private String email1;
    @SerializedName("email2")
    private String email2;
    @SerializedName("phone")
    private String phone;
    @SerializedName("phone_city")
    private String phoneCity;
    @SerializedName("name1")
    private String name1;
    @SerializedName("name2")
    private String name2;
    /**
     * Gson matches keys case-sensitively, and these keys start with a capital unlike most others
     * here; for example input {"skype":"a"} leaves Skype null, and only {"Skype":"a"} sets it.
     */
    @SerializedName("Skype")
    private String Skype;
    @SerializedName("ICQ")
    private String ICQ;
    @SerializedName("CityBirth")
    private String CityBirth;

    @SerializedName("address_propiska")
    private String addressPropiska;

    /**
     * Family and Birthday keep capitalized field names matching their keys; their setters below
     * must write this.Family and this.Birthday because the parameters share those names.
     */
    @SerializedName("Family")
    private String Family;

    @SerializedName("Birthday")
    private String Birthday;

    @SerializedName("profession")
    private  String profession;

    @SerializedName("religion")
    private  String religion;

    @SerializedName("nationality")
    private  String nationality;

    /**
     * The key langs_level and the field langsLevel are spelled differently, so a text search for
     * one will not find the other; the same holds for foreign_lang and the other underscored keys.
     */
    @SerializedName("langs_level")
    private  String langsLevel;

    @SerializedName("foreign_lang")
    private  String foreignLang;

    /**
     * Returns whatever Gson or a setter last stored, with no default, so callers showing it must
     * handle null when the JSON lacked the key.
     */
    @Override
    public String getName1() {
        return name1;
    }

    @Override
    public void setName1(String Name1) {
        this.name1 = Name1;
    }

    @Override
    public String getName2() {
        return name2;
    }

    @Override
    public void setName2(String Name2) {
        this.name2 = Name2;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void setPhone(String Phone) {
        this.phone = Phone;
    }

    @Override
    public String getZagranNumber() {
        return zagranNumber;
    }

    @Override
    public void setZagranNumber(String ZagranNumber) {
        this.zagranNumber = ZagranNumber;
    }

    @Override
    public String getZagranKem() {
        return zagranKem;
    }

    @Override
    public void setZagranKem(String ZagranKem) {
        this.zagranKem = ZagranKem;
    }

    @Override
    public String getZagranDate() {
        return zagranDate;
    }

    @Override
    public void setZagranDate(String ZagranDate) {
        this.zagranDate = ZagranDate;
    }

    @Override
    public String getGrazdanstvo() {
        return grazdanstvo;
    }

    @Override
    public void setGrazdanstvo(String grazdanstvo) {
        this.grazdanstvo = grazdanstvo;
    }

    @Override
    public String getNationality() {
        return nationality;
    }

    @Override
    public void setNationality(String Nationality) {
        this.nationality = Nationality;
    }

    @Override
    public String getCityBirth() {
        return CityBirth;
    }

    @Override
    public void setCityBirth(String CityBirth) {
        // The parameter shadows the field of the same name, so the this. prefix is what makes the
        // assignment reach the field; without it the value would go to the parameter and be lost.
        this.CityBirth = CityBirth;
    }



    @Override
    public String getAddressPropiska() {
        return addressPropiska;
    }

    @Override
    public void setAddressPropiska(String AddressPropiska) {
        this.addressPropiska = AddressPropiska;
    }

    @Override
    public String getFamily() {
        return Family;
    }

    @Override
    public void setFamily(String Family) {
        this.Family = Family;
    }

    @Override
    public String getBirthday() {
        return Birthday;
    }

    @Override
    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    @Override
    public String getProfession() {
        return profession;
    }

    @Override
    public void setProfession(String Profession) {
        this.profession = Profession;
    }

    @Override
    public String getDriverCards() {
        return driverCards;
    }

    @Override
    public void setDriverCards(String driverCards) {
        this.driverCards = driverCards;
    }

    @Override
    public String getReligion() {
        return religion;
    }

    @Override
    public void setReligion(String Religion) {
        this.religion = Religion;
    }

    @Override
    public String getLangsLevel() {
        return langsLevel;
    }

    @Override
    public void setLangsLevel(String LangsLevel) {
        this.langsLevel = LangsLevel;
    }

    @Override
    public String getForeignLang() {
        return foreignLang;
    }

    @Override
    public void setForeignLang(String ForeignLang) {
        this.foreignLang = ForeignLang;
    }

    @Override
    public String getVezdRf() {
        return vezdRf;
    }

    /**
     * The parameter spelling follows the JSON key vezd_rf; the value still lands in vezdRf, the
     * field Gson fills from that same key, so decoded and set values share one slot.
     */
    @Override
    public void setVezdRf(String vezd_rf) {
        this.vezdRf = vezd_rf;
    }

    @Override
    public String getVezdRfUved() {
        return vezdRfUved;
    }

    @Override
    public void setVezdRfUved(String vezdRfUved) {
        this.vezdRfUved = vezdRfUved;
    }

    @Override
    public String getVyezdRf() {
        return vyezdRf;
    }

    @Override
    public void setVyezdRf(String vyezdRf) {
        this.vyezdRf = vyezdRf;
    }

    @Override
    public String getPatent() {
        return patent;
    }

    @Override
    public void setPatent(String patent) {
        this.patent = patent;
    }

    @Override
    public String getPatentNum() {
        return patentNum;
    }

    @Override
    public void setPatentNum(String patentNum) {
        this.patentNum = patentNum;
    }

    @Override
    public String getPatentDate() {
        return patentDate;
    }

    @Override
    public void setPatentDate(String patentDate) {
        this.patentDate = patentDate;
    }

    @Override
    public String getPatentUved() {
        return patentUved;
    }

    @Override
    public void setPatentUved(String patentUved) {
        this.patentUved = patentUved;
    }

    @Override
    public String getStrahovka() {
        return strahovka;
    }

    @Override
    public void setStrahovka(String strahovka) {
        this.strahovka = strahovka;
    }

    @Override
    public String getStrahovkaNum() {
        return strahovkaNum;
    }

    @Override
    public void setStrahovkaNum(String strahovkaNum) {
        this.strahovkaNum = strahovkaNum;
    }

    @Override
    public String getStrahovkaMed() {
        return strahovkaMed;
    }

    @Override
    public void setStrahovkaMed(String strahovkaMed) {
        this.strahovkaMed = strahovkaMed;
    }

    @Override
    public String getStrahovkaMedNum() {
        return strahovkaMedNum;
    }

    @Override
    public void setStrahovkaMedNum(String strahovkaMedNum) {
        this.strahovkaMedNum = strahovkaMedNum;
    }

    @Override
    public String getAddressTime() {
        return addressTime;
    }

    @Override
    public void setAddressTime(String addressTime) {
        this.addressTime = addressTime;
    }

    @Override
    public String getAddressTimeDate() {
        return addressTimeDate;
    }

    @Override
    public void setAddressTimeDate(String addressTimeDate) {
        this.addressTimeDate = addressTimeDate;
    }

    @Override
    public String getPhoneCity() {
        return phoneCity;
    }

    @Override
    public void setPhoneCity(String PhoneCity) {
        this.phoneCity = PhoneCity;
    }

    /**
     * email1 and email2 are separate slots; setting one leaves the other untouched, and neither is
     * checked for format.
     */
    @Override
    public String getEmail1() {
        return email1;
    }

    @Override
    public void setEmail1(String email1) {
        this.email1 = email1;
    }

    @Override
    public String getEmail2() {
        return email2;
    }

    @Override
    public void setEmail2(String email2) {
        this.email2 = email2;
    }

    @Override
    public String getSkype() {
        return Skype;
    }

    /**
     * Same shadowing as setCityBirth: this.Skype is the field and bare Skype is the argument;
     * setICQ below relies on the same prefix.
     */
    @Override
    public void setSkype(String Skype) { this.Skype = Skype; }

    @Override
    public String getICQ() {
        return ICQ;
    }

    @Override
    public void setICQ(String ICQ) {
        this.ICQ = ICQ;
    }

    @Override
    public String getWhatsup() {
        return whatsup;
    }

    @Override
    public void setWhatsup(String whatsup) {
        this.whatsup = whatsup;
    }

    @Override
    public String getViber() {
        return viber;
    }

    @Override
    public void setViber(String viber) {
        this.viber = viber;
    }

    /**
     * The id stays a String as delivered, so an empty or non-numeric value is stored as given;
     * nothing here converts it to a number.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTip() {
        return tip;
    }

    /**
     * tip is stored verbatim; this class attaches no meaning or allowed values to it.
     */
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

    /**
     * dateTo is set independently of dateFrom; no check keeps it later than dateFrom.
     */
    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }


}
