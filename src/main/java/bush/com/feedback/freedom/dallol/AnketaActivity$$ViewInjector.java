/*
 * Binds the activity's widget fields to views in its layout. inject looks up each view by resource
 * id in the given source, casts it to the field's type and stores it on the target. reset sets
 * those same fields back to null, in the same order. ButterKnife calls inject when the activity
 * asks to be bound, so the layout must already be present in source at that point; reset drops the
 * references afterward. The two methods share only the target's fields, so a field added to one
 * list must be added to the other.
 */
package bush.com.feedback.freedom.dallol;

import android.view.View;

import butterknife.ButterKnife;

// ButterKnife finds this class by name ("<Activity>$$ViewInjector").
public class AnketaActivity$$ViewInjector<T extends AnketaActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs a fixed sequence of lookup-then-assign pairs with no branching, so the order matters only
   * when something fails: if a lookup or cast throws, every field before it has already been set
   * and every field after it keeps its previous value. The bound T extends AnketaActivity lets a
   * subclass of the activity use this same injector. The fields are written directly, so they must
   * be visible from this package.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; it holds each view only between a find and
    // the cast that follows it.
    View view;
    // The third argument is only text for error messages. If R.id.toolbar is not present under
    // source, findRequiredView throws and names field 'toolbar', so a renamed or deleted layout id
    // shows up at bind time rather than as a null later.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView gets the same id and description, so a failure at this step also names the field.
    // Its generic result is returned as the field's own type, so the view at this id must really
    // be an instance of the declared field class.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.editTextName1, "field 'editTextName1'");
    target.editTextName1 = finder.castView(view, R.id.editTextName1, "field 'editTextName1'");
    view = finder.findRequiredView(source, R.id.editTextLatName1, "field 'editTextLatName1'");
    target.editTextLatName1 = finder.castView(view, R.id.editTextLatName1, "field 'editTextLatName1'");
    view = finder.findRequiredView(source, R.id.editTextName2, "field 'editTextName2'");
    target.editTextName2 = finder.castView(view, R.id.editTextName2, "field 'editTextName2'");
    view = finder.findRequiredView(source, R.id.editTextLatName2, "field 'editTextLatName2'");
    target.editTextLatName2 = finder.castView(view, R.id.editTextLatName2, "field 'editTextLatName2'");
    view = finder.findRequiredView(source, R.id.editTextZagranNo, "field 'editTextZagranNo'");
    target.editTextZagranNo = finder.castView(view, R.id.editTextZagranNo, "field 'editTextZagranNo'");
    view = finder.findRequiredView(source, R.id.editTextZagranGet, "field 'editTextZagranGet'");
    target.editTextZagranGet = finder.castView(view, R.id.editTextZagranGet, "field 'editTextZagranGet'");
    view = finder.findRequiredView(source, R.id.textViewDateZagran, "field 'textViewDateZagran'");
    target.textViewDateZagran = finder.castView(view, R.id.textViewDateZagran, "field 'textViewDateZagran'");
    view = finder.findRequiredView(source, R.id.textViewPassportIcon, "field 'textViewPassportIcon'");
    target.textViewPassportIcon = finder.castView(view, R.id.textViewPassportIcon, "field 'textViewPassportIcon'");
    // The auto-complete fields, like the check boxes and spinners further down, follow the same
    // pattern. Only the references are stored here: no adapters, listeners or contents are set, so
    // that setup has to happen after inject returns.
    view = finder.findRequiredView(source, R.id.autoCompleteTextViewCountrie, "field 'autoCompleteTextViewCountrie'");
    target.autoCompleteTextViewCountrie = finder.castView(view, R.id.autoCompleteTextViewCountrie, "field 'autoCompleteTextViewCountrie'");
    view = finder.findRequiredView(source, R.id.autoCompleteTextViewNacional, "field 'autoCompleteTextViewNacional'");
    target.autoCompleteTextViewNacional = finder.castView(view, R.id.autoCompleteTextViewNacional, "field 'autoCompleteTextViewNacional'");
    view = finder.findRequiredView(source, R.id.editTextCity, "field 'editTextCity'");
    target.editTextCity = finder.castView(view, R.id.editTextCity, "field 'editTextCity'");
    view = finder.findRequiredView(source, R.id.editTextAdressProp, "field 'editTextAdressProp'");
    target.editTextAdressProp = finder.castView(view, R.id.editTextAdressProp, "field 'editTextAdressProp'");
    view = finder.findRequiredView(source, R.id.textViewDateBurth, "field 'textViewDateBurth'");
    target.textViewDateBurth = finder.castView(view, R.id.textViewDateBurth, "field 'textViewDateBurth'");
    // Check boxes are bound like any other view; their checked state is neither read nor set here,
    // so it stays whatever the layout and the activity give it.
    view = finder.findRequiredView(source, R.id.checkBoxFamily, "field 'checkBoxFamily'");
    target.checkBoxFamily = finder.castView(view, R.id.checkBoxFamily, "field 'checkBoxFamily'");
    view = finder.findRequiredView(source, R.id.autoCompleteTextViewSpec, "field 'autoCompleteTextViewSpec'");
    target.autoCompleteTextViewSpec = finder.castView(view, R.id.autoCompleteTextViewSpec, "field 'autoCompleteTextViewSpec'");
    view = finder.findRequiredView(source, R.id.autoCompleteTextViewReligion, "field 'autoCompleteTextViewReligion'");
    target.autoCompleteTextViewReligion = finder.castView(view, R.id.autoCompleteTextViewReligion, "field 'autoCompleteTextViewReligion'");
    view = finder.findRequiredView(source, R.id.autoCompleteTextViewLang, "field 'autoCompleteTextViewLang'");
    target.autoCompleteTextViewLang = finder.castView(view, R.id.autoCompleteTextViewLang, "field 'autoCompleteTextViewLang'");
    view = finder.findRequiredView(source, R.id.textViewDateComin, "field 'textViewDateComin'");
    target.textViewDateComin = finder.castView(view, R.id.textViewDateComin, "field 'textViewDateComin'");
    view = finder.findRequiredView(source, R.id.checkBoxCominShedule, "field 'checkBoxCominShedule'");
    target.checkBoxCominShedule = finder.castView(view, R.id.checkBoxCominShedule, "field 'checkBoxCominShedule'");
    view = finder.findRequiredView(source, R.id.textViewDateComeout, "field 'textViewDateComeout'");
    target.textViewDateComeout = finder.castView(view, R.id.textViewDateComeout, "field 'textViewDateComeout'");
    view = finder.findRequiredView(source, R.id.checkBoxPatent, "field 'checkBoxPatent'");
    target.checkBoxPatent = finder.castView(view, R.id.checkBoxPatent, "field 'checkBoxPatent'");
    view = finder.findRequiredView(source, R.id.editTextPatentNom, "field 'editTextPatentNom'");
    target.editTextPatentNom = finder.castView(view, R.id.editTextPatentNom, "field 'editTextPatentNom'");
    view = finder.findRequiredView(source, R.id.textViewDatePatentReg, "field 'textViewDatePatentReg'");
    target.textViewDatePatentReg = finder.castView(view, R.id.textViewDatePatentReg, "field 'textViewDatePatentReg'");
    view = finder.findRequiredView(source, R.id.checkBoxRemindPatent, "field 'checkBoxRemindPatent'");
    target.checkBoxRemindPatent = finder.castView(view, R.id.checkBoxRemindPatent, "field 'checkBoxRemindPatent'");
    view = finder.findRequiredView(source, R.id.checkBoxEnshure, "field 'checkBoxEnshure'");
    target.checkBoxEnshure = finder.castView(view, R.id.checkBoxEnshure, "field 'checkBoxEnshure'");
    view = finder.findRequiredView(source, R.id.editTextEnshureNum, "field 'editTextEnshureNum'");
    target.editTextEnshureNum = finder.castView(view, R.id.editTextEnshureNum, "field 'editTextEnshureNum'");
    view = finder.findRequiredView(source, R.id.checkBoxMedEnshure, "field 'checkBoxMedEnshure'");
    target.checkBoxMedEnshure = finder.castView(view, R.id.checkBoxMedEnshure, "field 'checkBoxMedEnshure'");
    view = finder.findRequiredView(source, R.id.editTextMedEnshureNom, "field 'editTextMedEnshureNom'");
    target.editTextMedEnshureNom = finder.castView(view, R.id.editTextMedEnshureNom, "field 'editTextMedEnshureNom'");
    view = finder.findRequiredView(source, R.id.editTextPhoneRf, "field 'editTextPhoneRf'");
    target.editTextPhoneRf = finder.castView(view, R.id.editTextPhoneRf, "field 'editTextPhoneRf'");
    view = finder.findRequiredView(source, R.id.editTextPhoneNative, "field 'editTextPhoneNative'");
    target.editTextPhoneNative = finder.castView(view, R.id.editTextPhoneNative, "field 'editTextPhoneNative'");
    view = finder.findRequiredView(source, R.id.editTextMail1, "field 'editTextMail1'");
    target.editTextMail1 = finder.castView(view, R.id.editTextMail1, "field 'editTextMail1'");
    view = finder.findRequiredView(source, R.id.editTextMail2, "field 'editTextMail2'");
    target.editTextMail2 = finder.castView(view, R.id.editTextMail2, "field 'editTextMail2'");
    view = finder.findRequiredView(source, R.id.editTextSkype, "field 'editTextSkype'");
    target.editTextSkype = finder.castView(view, R.id.editTextSkype, "field 'editTextSkype'");
    view = finder.findRequiredView(source, R.id.editTextWhatsApp, "field 'editTextWhatsApp'");
    target.editTextWhatsApp = finder.castView(view, R.id.editTextWhatsApp, "field 'editTextWhatsApp'");
    view = finder.findRequiredView(source, R.id.editTextViber, "field 'editTextViber'");
    target.editTextViber = finder.castView(view, R.id.editTextViber, "field 'editTextViber'");
    view = finder.findRequiredView(source, R.id.editTextIsq, "field 'editTextIsq'");
    target.editTextIsq = finder.castView(view, R.id.editTextIsq, "field 'editTextIsq'");
    view = finder.findRequiredView(source, R.id.editTextAdressRegistration, "field 'editTextAdressRegistration'");
    target.editTextAdressRegistration = finder.castView(view, R.id.editTextAdressRegistration, "field 'editTextAdressRegistration'");
    view = finder.findRequiredView(source, R.id.textViewDateRegistration, "field 'textViewDateRegistration'");
    target.textViewDateRegistration = finder.castView(view, R.id.textViewDateRegistration, "field 'textViewDateRegistration'");
    // The id name and the field name differ here (navigation_drawer versus navigationDrawer). The
    // message uses the field name, so an error on this line reads field 'navigationDrawer' even
    // though the missing id is navigation_drawer.
    view = finder.findRequiredView(source, R.id.navigation_drawer, "field 'navigationDrawer'");
    target.navigationDrawer = finder.castView(view, R.id.navigation_drawer, "field 'navigationDrawer'");
    // Same mapping for the layout that holds the drawer: id navigation_drawer_layout fills field
    // navigationDrawerLayout.
    view = finder.findRequiredView(source, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    target.navigationDrawerLayout = finder.castView(view, R.id.navigation_drawer_layout, "field 'navigationDrawerLayout'");
    view = finder.findRequiredView(source, R.id.spinnerPrava, "field 'spinnerPrava'");
    target.spinnerPrava = finder.castView(view, R.id.spinnerPrava, "field 'spinnerPrava'");
    view = finder.findRequiredView(source, R.id.spinnerLangLevel, "field 'spinnerLangLevel'");
    target.spinnerLangLevel = finder.castView(view, R.id.spinnerLangLevel, "field 'spinnerLangLevel'");
    view = finder.findRequiredView(source, R.id.spinnerStudi, "field 'spinnerStudi'");
    target.spinnerStudi = finder.castView(view, R.id.spinnerStudi, "field 'spinnerStudi'");
    view = finder.findRequiredView(source, R.id.editTextStudiName, "field 'editTextStudiName'");
    target.editTextStudiName = finder.castView(view, R.id.editTextStudiName, "field 'editTextStudiName'");
    view = finder.findRequiredView(source, R.id.textViewDateStudiStart, "field 'textViewDateStudiStart'");
    target.textViewDateStudiStart = finder.castView(view, R.id.textViewDateStudiStart, "field 'textViewDateStudiStart'");
    view = finder.findRequiredView(source, R.id.textViewDateStudiStop, "field 'textViewDateStudiStop'");
    target.textViewDateStudiStop = finder.castView(view, R.id.textViewDateStudiStop, "field 'textViewDateStudiStop'");
    // No click handler is attached here; only the button reference is stored.
    view = finder.findRequiredView(source, R.id.buttonSave, "field 'buttonSave'");
    target.buttonSave = finder.castView(view, R.id.buttonSave, "field 'buttonSave'");
    // This is the last pair in the sequence, so reaching the end means every required view was
    // found and matched its field's type.
    view = finder.findRequiredView(source, R.id.textViewEmptyText, "field 'textViewEmptyText'");
    target.textViewEmptyText = finder.castView(view, R.id.textViewEmptyText, "field 'textViewEmptyText'");
  }

  /**
   * Clears every field that inject sets, in the same order, so the target stops holding its views.
   * No lookups are done, so this cannot fail on a missing id, and it writes nulls whatever the
   * fields held before.
   */
  @Override public void reset(T target) {
    // After this the target's view fields are all null, so code that still touches them, such as a
    // late callback, gets a NullPointerException instead of reaching a stale view.
    target.toolbar = null;
    target.editTextName1 = null;
    target.editTextLatName1 = null;
    target.editTextName2 = null;
    target.editTextLatName2 = null;
    target.editTextZagranNo = null;
    target.editTextZagranGet = null;
    target.textViewDateZagran = null;
    target.textViewPassportIcon = null;
    target.autoCompleteTextViewCountrie = null;
    target.autoCompleteTextViewNacional = null;
    target.editTextCity = null;
    target.editTextAdressProp = null;
    target.textViewDateBurth = null;
    target.checkBoxFamily = null;
    target.autoCompleteTextViewSpec = null;
    target.autoCompleteTextViewReligion = null;
    target.autoCompleteTextViewLang = null;
    target.textViewDateComin = null;
    target.checkBoxCominShedule = null;
    target.textViewDateComeout = null;
    target.checkBoxPatent = null;
    target.editTextPatentNom = null;
    target.textViewDatePatentReg = null;
    target.checkBoxRemindPatent = null;
    target.checkBoxEnshure = null;
    target.editTextEnshureNum = null;
    target.checkBoxMedEnshure = null;
    target.editTextMedEnshureNom = null;
    target.editTextPhoneRf = null;
    target.editTextPhoneNative = null;
    target.editTextMail1 = null;
    target.editTextMail2 = null;
    target.editTextSkype = null;
    target.editTextWhatsApp = null;
    target.editTextViber = null;
    target.editTextIsq = null;
    target.editTextAdressRegistration = null;
    target.textViewDateRegistration = null;
    target.navigationDrawer = null;
    target.navigationDrawerLayout = null;
    target.spinnerPrava = null;
    target.spinnerLangLevel = null;
    target.spinnerStudi = null;
    target.editTextStudiName = null;
    target.textViewDateStudiStart = null;
    target.textViewDateStudiStop = null;
    target.buttonSave = null;
    // Last field cleared. Keep this list in step with inject, since a field bound there but
    // missing here would keep its view after reset.
    target.textViewEmptyText = null;
  }
}
