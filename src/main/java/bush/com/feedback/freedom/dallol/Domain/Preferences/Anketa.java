/*
 * Declares a record of text properties, such as phone, e-mail and birthday, as String getter and
 * setter pairs, one pair per property, with no other methods. AnketaImpl implements it and backs
 * each pair with a Gson-mapped field, so code that reads or edits these details can depend on this
 * interface rather than on the JSON class. Every value, dates and numbers included, crosses the
 * interface as text, leaving formatting and parsing to callers.
 */
package bush.com.feedback.freedom.dallol.Domain.Preferences;

/**
 * Adding a method here forces every implementation, AnketaImpl included, to implement it before
 * the code compiles again.
 */
public interface Anketa {

    public String getAddressPropiska();

    public void setAddressPropiska(String AddressPropiska);

    public String getFamily();

    public void setFamily(String family);

    public String getBirthday();

    /**
     * Birthday travels as a String in whatever format the caller or the JSON supplies; the
     * contract sets no date format.
     */
    public void setBirthday(String date);

    public String getDriverCards();

    public void setDriverCards(String driverCards);

    public String getReligion();

    public void setReligion(String religion);

    public String getLangsLevel();

    /**
     * Parameter names such as langs_level follow the JSON keys used by AnketaImpl rather than Java
     * style; they do not affect callers.
     */
    public void setLangsLevel(String langs_level);

    public String getForeignLang();

    public void setForeignLang(String foreign_lang);

    public String getVezdRf();

    public void setVezdRf(String vezd_rf);

    public String getVezdRfUved();

    public void setVezdRfUved(String vezdRfUved);

    public String getVyezdRf();

    public void setVyezdRf(String vyezdRf);

    public String getPatent();

    public void setPatent(String patent);

    public String getPatentNum();

    public void setPatentNum(String patentNum);

    public String getPatentDate();

    public void setPatentDate(String patentDate);

    public String getPatentUved();

    public void setPatentUved(String patentUved);

    public String getStrahovka();

    public void setStrahovka(String strahovka);

    public String getStrahovkaNum();

    public void setStrahovkaNum(String strahovkaNum);

    public String getStrahovkaMed();

    public void setStrahovkaMed(String strahovkaMed);

    public String getStrahovkaMedNum();

    public void setStrahovkaMedNum(String strahovkaMedNum);

    public String getAddressTime();

    public void setAddressTime(String AddressTime);

    public String getAddressTimeDate();

    public void setAddressTimeDate(String AddressTimeDate);

    /**
     * name1 and name2 are independent slots; the interface says nothing about which one a caller
     * should fill first.
     */
    public String getName1();

    public void setName1(String Name1);

    public String getName2();

    public void setName2(String Name2);

    public String getPhone();

    public void setPhone(String Phone);

    public String getPhoneCity();

    public void setPhoneCity(String PhoneCity);

    public String getNationality();

    public void setNationality(String Nationality);

    public String getCityBirth();

    public void setCityBirth(String CityBirth);

    public String getProfession();

    public void setProfession(String Profession);

    public String getZagranNumber();

    public void setZagranNumber(String ZagranNumber);

    public String getZagranKem();

    public void setZagranKem(String ZagranKem);

    public String getZagranDate();

    public void setZagranDate(String ZagranDate);

    public String getEmail1();

    public void setEmail1(String email1);

    public String getEmail2();

    public void setEmail2(String email2);

    public String getGrazdanstvo();

    public void setGrazdanstvo(String grazdanstvo);

    public String getSkype();

    public void setSkype(String Skype);

    public String getICQ();

    public void setICQ(String ICQ);

    public String getViber();

    public void setViber(String viber);

    public String getWhatsup();

    public void setWhatsup(String whatsup);
}
