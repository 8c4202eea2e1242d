/*
 * Shows an editable questionnaire of personal, document, contact and education data, checks it and
 * sends it to the server. onCreate loads eight local dictionaries into autocomplete and spinner
 * adapters, restores the last serialised form from the single-record store, and wires date
 * pickers, check box toggles and the save button. Saving runs the Saripaar validator; on success
 * the form is stored locally and posted, then the server copy is fetched, converted and stored
 * again. Dictionary values travel as "code;name" strings, which loadAnketa splits and
 * collectAnketa and convertAnketaToSave rebuild.
 */
package bush.com.feedback.freedom.dallol;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import bush.com.feedback.freedom.dallol.Components.Adapters.AnketaDictionaryAdapter;
import bush.com.feedback.freedom.dallol.Components.Adapters.AnketaDictionarySpinnerAdapter;
import bush.com.feedback.freedom.dallol.Components.Adapters.ExpandbleNavigationAdapter;
import bush.com.feedback.freedom.dallol.Components.Pickers.DatePickerFragment;
import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
import bush.com.feedback.freedom.dallol.Domain.Dao.SingleStore;
import bush.com.feedback.freedom.dallol.Domain.Enums.DictionaryAnketa;
import bush.com.feedback.freedom.dallol.Domain.Enums.SingleStoreType;
import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Domain.Item.AnketaItem;
import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.SaveAnketaRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.SaveAnketaResponse;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.SyncService;
import bush.com.feedback.freedom.dallol.Utils.SerialisationUtils;
import bush.com.feedback.freedom.dallol.Utils.ServiceUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;
import bush.com.feedback.freedom.dallol.Utils.ViewUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the Saripaar validation listener. The save button calls validator.validate(), which
 * checks the annotated views and the custom autocomplete rules, then calls back
 * onValidationSucceeded or onValidationFailed on this activity.
 */
public class AnketaActivity extends RxActivity implements
        Validator.ValidationListener {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.navigation_drawer)
    ExpandableListView navigationDrawer;
    @InjectView(R.id.navigation_drawer_layout)
    DrawerLayout navigationDrawerLayout;
    @InjectView(R.id.textViewPassportIcon)
    TextView textViewPassportIcon;
    @Order(1)
    @NotEmpty(messageResId = R.string.anketa_validation_empty)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextName1)
    EditText editTextName1;
    @Order(2)
    @NotEmpty(messageResId = R.string.anketa_validation_empty)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextLatName1)
    EditText editTextLatName1;
    @Order(3)
    @NotEmpty(messageResId = R.string.anketa_validation_empty)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextName2)
    EditText editTextName2;
    @Order(4)
    @NotEmpty(messageResId = R.string.anketa_validation_empty)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextLatName2)
    EditText editTextLatName2;
    @Order(5)
    @NotEmpty(messageResId = R.string.anketa_validation_empty)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextZagranNo)
    EditText editTextZagranNo;
    @Order(6)
    @NotEmpty(messageResId = R.string.anketa_validation_empty)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextZagranGet)
    EditText editTextZagranGet;
    /**
     * Required, with no length cap. initValidate also attaches AutoCompleteTextRule, so the typed
     * text must match an entry of the countries dictionary, not merely be non-empty.
     */
    @Order(7)
    @NotEmpty(messageResId = R.string.anketa_validation_empty)
    @InjectView(R.id.autoCompleteTextViewCountrie)
    AutoCompleteTextView autoCompleteTextViewCountrie;
    @Order(8)
    @NotEmpty(messageResId = R.string.anketa_validation_empty)
    @InjectView(R.id.autoCompleteTextViewNacional)
    AutoCompleteTextView autoCompleteTextViewNacional;
    @Order(9)
    @NotEmpty(messageResId = R.string.anketa_validation_empty)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextCity)
    EditText editTextCity;
    @Order(10)
    @NotEmpty(messageResId = R.string.anketa_validation_empty)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextAdressProp)
    EditText editTextAdressProp;
    @Order(11)
    @NotEmpty(messageResId = R.string.anketa_validation_empty)
    @InjectView(R.id.autoCompleteTextViewSpec)
    AutoCompleteTextView autoCompleteTextViewSpec;
    @Order(12)
    @NotEmpty(messageResId = R.string.anketa_validation_empty)
    @InjectView(R.id.autoCompleteTextViewReligion)
    AutoCompleteTextView autoCompleteTextViewReligion;
    @Order(13)
    @NotEmpty(messageResId = R.string.anketa_validation_empty)
    @InjectView(R.id.autoCompleteTextViewLang)
    AutoCompleteTextView autoCompleteTextViewLang;
    /**
     * Optional and capped at 150 characters. The listener set in initListeners enables this field
     * only while checkBoxPatent is checked.
     */
    @Order(14)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextPatentNom)
    EditText editTextPatentNom;
    /**
     * Enabled only while checkBoxEnshure is checked.
     */
    @Order(15)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextEnshureNum)
    EditText editTextEnshureNum;
    /**
     * Enabled only while checkBoxMedEnshure is checked.
     */
    @Order(16)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextMedEnshureNom)
    EditText editTextMedEnshureNom;
    /**
     * Unlike the contact fields below, the local phone number and the native-country phone number
     * are required.
     */
    @NotEmpty(messageResId = R.string.anketa_validation_empty)
    @Order(17)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextPhoneRf)
    EditText editTextPhoneRf;
    @NotEmpty(messageResId = R.string.anketa_validation_empty)
    @Order(18)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextPhoneNative)
    EditText editTextPhoneNative;
    /**
     * E-mail and messenger fields are optional but share the 150-character cap.
     */
    @Order(19)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextMail1)
    EditText editTextMail1;
    @Order(20)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextMail2)
    EditText editTextMail2;
    @Order(21)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextSkype)
    EditText editTextSkype;
    @Order(22)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextWhatsApp)
    EditText editTextWhatsApp;
    @Order(23)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextViber)
    EditText editTextViber;
    @Order(24)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextIsq)
    EditText editTextIsq;
    /**
     * Required like the passport fields. Its date is picked separately through
     * textViewDateRegistration.
     */
    @NotEmpty(messageResId = R.string.anketa_validation_empty)
    @Order(25)
    @Length(max = 150, messageResId = R.string.anketa_validation_150_max)
    @InjectView(R.id.editTextAdressRegistration)
    EditText editTextAdressRegistration;
    /**
     * The three spinners carry no validation annotations. A value is always taken from the
     * selected position, and collectAnketa maps that position back to a dictionary item.
     */
    @InjectView(R.id.spinnerPrava)
    Spinner spinnerPrava;
    @InjectView(R.id.spinnerLangLevel)
    Spinner spinnerLangLevel;
    @InjectView(R.id.spinnerStudi)
    Spinner spinnerStudi;
    /**
     * The education name has no rules. It is sent inside the education entry built in
     * collectAnketa.
     */
    @InjectView(R.id.editTextStudiName)
    EditText editTextStudiName;
    /**
     * Date buttons show either a date formatted yyyy-MM-dd by OnSimpleDateSetListener or the
     * anketa_set_date placeholder. collectAnketa tells the two apart by the '[' character.
     */
    @InjectView(R.id.textViewDateZagran)
    Button textViewDateZagran;
    @InjectView(R.id.textViewDateBurth)
    Button textViewDateBurth;
    /**
     * collectAnketa writes each check box as "yes" or "no", and loadAnketa restores it by
     * comparing against "yes". Any other stored value therefore reads as unchecked.
     */
    @InjectView(R.id.checkBoxFamily)
    CheckBox checkBoxFamily;
    @InjectView(R.id.textViewDateComin)
    Button textViewDateComin;
    @InjectView(R.id.checkBoxCominShedule)
    CheckBox checkBoxCominShedule;
    @InjectView(R.id.textViewDateComeout)
    Button textViewDateComeout;
    @InjectView(R.id.checkBoxPatent)
    CheckBox checkBoxPatent;
    @InjectView(R.id.textViewDatePatentReg)
    Button textViewDatePatentReg;
    @InjectView(R.id.checkBoxRemindPatent)
    CheckBox checkBoxRemindPatent;
    @InjectView(R.id.checkBoxEnshure)
    CheckBox checkBoxEnshure;
    @InjectView(R.id.checkBoxMedEnshure)
    CheckBox checkBoxMedEnshure;
    @InjectView(R.id.textViewDateRegistration)
    Button textViewDateRegistration;
    @InjectView(R.id.textViewDateStudiStart)
    Button textViewDateStudiStart;
    @InjectView(R.id.textViewDateStudiStop)
    Button textViewDateStudiStop;
    @InjectView(R.id.buttonSave)
    Button buttonSave;
    /**
     * Text shown inside the empty overlay when the education dictionary has no entries.
     */
    @InjectView(R.id.textViewEmptyText)
    TextView textViewEmptyText;

    /**
     * Created in initValidate, which onCreate calls only when the education dictionary is
     * non-empty. On the empty path it stays null and the save button gets no listener.
     */
    private Validator validator;
    /**
     * Links the drawer layout to the toolbar's home icon. onPostCreate, onConfigurationChanged and
     * onOptionsItemSelected forward to it, each after a null check.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Feeds the navigation drawer; onCountersReceive updates its counters and refreshes it.
     */
    private ExpandbleNavigationAdapter expandbleNavigationAdapter;
    /**
     * Id of the education record being edited. onCreate sets it to "" when a stored form exists,
     * and loadAnketa replaces it with the first education entry's id. With no stored form it stays
     * null. collectAnketa passes it into createEducation.
     */
    private String studiId;
    /**
     * Autocomplete adapters, each backed by one dictionary. Besides offering suggestions, they
     * answer isContained for AutoCompleteTextRule and getItemByName for collectAnketa.
     */
    private AnketaDictionaryAdapter anketaDictionarySpinnerAdapterCountries;
    private AnketaDictionaryAdapter anketaDictionarySpinnerAdapterNacional;
    private AnketaDictionaryAdapter anketaDictionarySpinnerAdapterSpec;
    private AnketaDictionaryAdapter anketaDictionarySpinnerAdapterReligion;
    private AnketaDictionaryAdapter anketaDictionarySpinnerAdapterLang;
    /**
     * Spinner adapters that translate between list positions and dictionary codes:
     * getPositionByCode when restoring, getItemByPosition when collecting.
     */
    private AnketaDictionarySpinnerAdapter anketaDictionarySpinnerAdapterPrava;
    private AnketaDictionarySpinnerAdapter anketaDictionarySpinnerAdapterLangLevel;
    private AnketaDictionarySpinnerAdapter anketaDictionarySpinnerAdapterStudi;
    private String LOG;


    /**
     * Setup order matters. Views must be injected before the toolbar, overlays and dictionaries
     * touch them. The dictionaries must be loaded before the education count is checked and before
     * loadAnketa selects spinner positions by code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anketa_base);
        ButterKnife.inject(this);
        LOG = getClass().getSimpleName();
        initToolbar(getActivity(), getLocalString(R.string.anketa_title));
        initEmpty((RelativeLayout) findViewById(R.id.empty));
        initProgressBar((RelativeLayout) findViewById(R.id.progress));
        initSynchroListener();
        // Runs synchronously. The dictionary observables have no scheduler, so every adapter field
        // is assigned before the next line reads anketaDictionarySpinnerAdapterStudi.
        initAnketaDictionaries();
        // An empty education dictionary decides the layout: the form stays covered by the empty
        // overlay, and no validator, listeners or restored data are set up.
        if (anketaDictionarySpinnerAdapterStudi.getCount() > 0) {
            behaviorEmpty(false);
            initValidate();
            // Listeners go in before loadAnketa so that setChecked on the patent and insurance
            // boxes fires their toggles. The dependent fields are then enabled or disabled to
            // match the restored values.
            initListeners();
            // The last saved form is kept as a serialised SaveAnketaRequest under
            // SingleStoreType.anketa. It is either the local copy written before sending or the
            // server's copy written afterwards.
            SingleStore singleStore = getDatabaseManager().getHelper().getSingleStoreDao().getByType(SingleStoreType.anketa);
            if (singleStore != null) {
                // Marks that a stored form exists; loadAnketa overwrites this with the stored
                // education id when there is one.
                studiId = "";
                loadAnketa((SaveAnketaRequest) SerialisationUtils.deserializeObject(singleStore.getStore()));
            }
        } else behaviorEmpty(true);
    }

    /**
     * The bus subscription covers only the visible period. onStart registers for CounterEvent
     * delivery and onStop unregisters, so events posted while stopped do not reach this activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Starts with the progress bar hidden; onValidationSucceeded shows it while its requests
        // run.
        behaviorProgressBar(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Extends the base overlay setup. A clickable overlay with a white background hides the form
     * and consumes taps instead of letting them reach the fields beneath. Its text is set to the
     * anketa_empty message.
     */
    public void initEmpty(RelativeLayout emptyLayout) {
        super.initEmpty(emptyLayout);
        emptyLayout.setClickable(true);
        emptyLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        textViewEmptyText.setText(getLocalString(R.string.anketa_empty));
    }

    /**
     * Wires view interactions. onCreate calls this only on the non-empty path, and before
     * loadAnketa.
     */
    public void initListeners() {
        // The passport icon uses a glyph font loaded from the app assets.
        textViewPassportIcon.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "dallolfont.ttf"));
        // Each date button opens a picker seeded with today's date and gets its own
        // OnSimpleDateSetListener, which writes the chosen date back onto that same button.
        textViewDateZagran.setOnClickListener(view -> showDatePicker(Calendar.getInstance(), new OnSimpleDateSetListener(textViewDateZagran)));
        textViewDateBurth.setOnClickListener(view -> showDatePicker(Calendar.getInstance(), new OnSimpleDateSetListener(textViewDateBurth)));
        textViewDateComin.setOnClickListener(view -> showDatePicker(Calendar.getInstance(), new OnSimpleDateSetListener(textViewDateComin)));
        textViewDateComeout.setOnClickListener(view -> showDatePicker(Calendar.getInstance(), new OnSimpleDateSetListener(textViewDateComeout)));
        textViewDatePatentReg.setOnClickListener(view -> showDatePicker(Calendar.getInstance(), new OnSimpleDateSetListener(textViewDatePatentReg)));
        textViewDateRegistration.setOnClickListener(view -> showDatePicker(Calendar.getInstance(), new OnSimpleDateSetListener(textViewDateRegistration)));
        textViewDateStudiStart.setOnClickListener(view -> showDatePicker(Calendar.getInstance(), new OnSimpleDateSetListener(textViewDateStudiStart)));
        textViewDateStudiStop.setOnClickListener(view -> showDatePicker(Calendar.getInstance(), new OnSimpleDateSetListener(textViewDateStudiStop)));
        // Opens DocsActivity with PASSPORT_SINGLE set to true.
        textViewPassportIcon.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), DocsActivity.class);
            intent.putExtra(DocsActivity.PASSPORT_SINGLE, true);
            getActivity().startActivity(intent);
        });
        // This click only starts validation. The request is built and sent from
        // onValidationSucceeded, and nothing is sent when any rule fails.
        buttonSave.setOnClickListener(view ->
        {
            validator.validate();
        });
        // The patent number, patent date and reminder box follow the patent check box. This
        // listener fires only when the state changes, so before any change their enabled state
        // comes from the layout.
        checkBoxPatent.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            if (isChecked) {
                editTextPatentNom.setEnabled(true);
                textViewDatePatentReg.setEnabled(true);
                checkBoxRemindPatent.setEnabled(true);
            } else {
                editTextPatentNom.setEnabled(false);
                textViewDatePatentReg.setEnabled(false);
                checkBoxRemindPatent.setEnabled(false);
            }

        });
        // The insurance number field is enabled exactly while its check box is checked.
        checkBoxEnshure.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            if (isChecked)
                editTextEnshureNum.setEnabled(true);
            else
                editTextEnshureNum.setEnabled(false);
        });
        // Same toggle for the medical insurance number.
        checkBoxMedEnshure.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            if (isChecked)
                editTextMedEnshureNom.setEnabled(true);
            else
                editTextMedEnshureNom.setEnabled(false);
        });
    }

    /**
     * Builds the validator over this activity's annotated fields. It adds a dictionary-membership
     * rule to each of the five autocomplete fields, so text that is not a dictionary entry fails
     * even when non-empty.
     */
    public void initValidate() {
        validator = new Validator(this);
        validator.put(autoCompleteTextViewCountrie, new AutoCompleteTextRule());
        validator.put(autoCompleteTextViewNacional, new AutoCompleteTextRule());
        validator.put(autoCompleteTextViewLang, new AutoCompleteTextRule());
        validator.put(autoCompleteTextViewReligion, new AutoCompleteTextRule());
        validator.put(autoCompleteTextViewSpec, new AutoCompleteTextRule());
        // Results come back to onValidationSucceeded or onValidationFailed.
        validator.setValidationListener(this);
    }

    /**
     * Reads eight dictionaries from the local database, one query each. The rows are cast to
     * AnketaItem, collected into a list and wrapped in an adapter for the matching view. With no
     * scheduler, all of this runs on the calling thread before the method returns.
     */
    public void initAnketaDictionaries() {
        // Countries feed the citizenship autocomplete. The same list later answers isContained and
        // getItemByName for that field.
        Observable.from(getDatabaseManager().getHelper().getDictionaryAnketaDao().getByDictionaries(DictionaryAnketa.countries))
                .<AnketaItem>cast(AnketaItem.class)
                .toList()
                .subscribe(anketaItems -> {
                    Logger.d(" Country size " + anketaItems.size());
                    anketaDictionarySpinnerAdapterCountries = new AnketaDictionaryAdapter(getActivity(), anketaItems);
                    autoCompleteTextViewCountrie.setAdapter(anketaDictionarySpinnerAdapterCountries);
                });
        Observable.from(getDatabaseManager().getHelper().getDictionaryAnketaDao().getByDictionaries(DictionaryAnketa.nationality))
                .<AnketaItem>cast(AnketaItem.class)
                .toList()
                .subscribe(anketaItems -> {
                    Logger.d(" Country size " + anketaItems.size());
                    anketaDictionarySpinnerAdapterNacional = new AnketaDictionaryAdapter(getActivity(), anketaItems);
                    autoCompleteTextViewNacional.setAdapter(anketaDictionarySpinnerAdapterNacional);
                });
        Observable.from(getDatabaseManager().getHelper().getDictionaryAnketaDao().getByDictionaries(DictionaryAnketa.professions))
                .<AnketaItem>cast(AnketaItem.class)
                .toList()
                .subscribe(anketaItems -> {
                    Logger.d(" Country size " + anketaItems.size());
                    anketaDictionarySpinnerAdapterSpec =
                            new AnketaDictionaryAdapter(getActivity(), anketaItems);
                    autoCompleteTextViewSpec.setAdapter(anketaDictionarySpinnerAdapterSpec);
                });
        // Driver cards, language level and education use spinner adapters instead of autocomplete
        // adapters, because their values are chosen by position rather than typed.
        Observable.from(getDatabaseManager().getHelper().getDictionaryAnketaDao().getByDictionaries(DictionaryAnketa.driver_cards))
                .<AnketaItem>cast(AnketaItem.class)
                .toList()
                .subscribe(anketaItems -> {
                    Logger.d(" Country size " + anketaItems.size());
                    anketaDictionarySpinnerAdapterPrava = new AnketaDictionarySpinnerAdapter(getActivity(), anketaItems);
                    spinnerPrava.setAdapter(anketaDictionarySpinnerAdapterPrava);
                });
        Observable.from(getDatabaseManager().getHelper().getDictionaryAnketaDao().getByDictionaries(DictionaryAnketa.religion))
                .<AnketaItem>cast(AnketaItem.class)
                .toList()
                .subscribe(anketaItems -> {
                    Logger.d(" Country size " + anketaItems.size());
                    anketaDictionarySpinnerAdapterReligion = new AnketaDictionaryAdapter(getActivity(), anketaItems);
                    autoCompleteTextViewReligion.setAdapter(anketaDictionarySpinnerAdapterReligion);
                });
        Observable.from(getDatabaseManager().getHelper().getDictionaryAnketaDao().getByDictionaries(DictionaryAnketa.langs_level))
                .<AnketaItem>cast(AnketaItem.class)
                .toList()
                .subscribe(anketaItems -> {
                    Logger.d(" Country size " + anketaItems.size());
                    anketaDictionarySpinnerAdapterLangLevel = new AnketaDictionarySpinnerAdapter(getActivity(), anketaItems);
                    spinnerLangLevel.setAdapter(anketaDictionarySpinnerAdapterLangLevel);
                });
        Observable.from(getDatabaseManager().getHelper().getDictionaryAnketaDao().getByDictionaries(DictionaryAnketa.langs))
                .<AnketaItem>cast(AnketaItem.class)
                .toList()
                .subscribe(anketaItems -> {
                    Logger.d(" Country size " + anketaItems.size());
                    anketaDictionarySpinnerAdapterLang = new AnketaDictionaryAdapter(getActivity(), anketaItems);
                    autoCompleteTextViewLang.setAdapter(anketaDictionarySpinnerAdapterLang);
                });
        // onCreate checks this adapter's count to decide whether the form is shown at all.
        Observable.from(getDatabaseManager().getHelper().getDictionaryAnketaDao().getByDictionaries(DictionaryAnketa.education))
                .<AnketaItem>cast(AnketaItem.class)
                .toList()
                .subscribe(anketaItems -> {
                    Logger.d(" Country size " + anketaItems.size());
                    anketaDictionarySpinnerAdapterStudi = new AnketaDictionarySpinnerAdapter(getActivity(), anketaItems);
                    spinnerStudi.setAdapter(anketaDictionarySpinnerAdapterStudi);
                });
    }

    //TOOLBAR CONFIG

    public void initToolbar(final AppCompatActivity activity, String title) {
        // Attaches the drawer toggle to the toolbar and installs the toolbar as the action bar,
        // with the given title and a home button. It then fills the expandable drawer with the
        // adapter's default navigation entries and click handlers.
        mDrawerToggle = new ActionBarDrawerToggle(this, navigationDrawerLayout, toolbar, R.string.start_menu_toolbar, R.string.app_name);
        activity.setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        expandbleNavigationAdapter = new ExpandbleNavigationAdapter(getActivity());
        expandbleNavigationAdapter.setGroupElements(expandbleNavigationAdapter.createNavigationElements());
        // Passes this activity to the adapter as the one to refresh.
        expandbleNavigationAdapter.setActivityToRefresh(getActivity());
        navigationDrawer.setAdapter(expandbleNavigationAdapter);
        navigationDrawer.setOnGroupClickListener(expandbleNavigationAdapter.getDefaultOnGroupClickListener());
        navigationDrawer.setOnChildClickListener(expandbleNavigationAdapter.getDefaultOnChildClickListener());
        // Removes the default expand/collapse arrow from group rows.
        navigationDrawer.setGroupIndicator(null);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        navigationDrawerLayout.setDrawerListener(mDrawerToggle);
        // Shows the counters cached in preferences under "counter_object" right away, without
        // waiting for the next CounterEvent. Nothing is applied when no copy is cached.
        if (Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class) != null)
            onCountersReceive(Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class));
    }

    /**
     * Runs on the main thread because it changes the drawer adapter. It receives CounterEvent
     * while registered between onStart and onStop, and initToolbar also calls it directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountersReceive(CounterEvent counterEvent) {
        // Skips the update when the drawer or its adapter is missing.
        if (navigationDrawer != null && expandbleNavigationAdapter != null) {
            // Each setter takes a total and a count of new items for one drawer section:
            // notifications, messages, friends, news, photos, music and video.
            expandbleNavigationAdapter.setNotifCounter(counterEvent.getUved(), counterEvent.getUvedNew());
            expandbleNavigationAdapter.setMessagesCounter(counterEvent.getMessages(), counterEvent.getMessagesNew());
            expandbleNavigationAdapter.setFriendsCounter(counterEvent.getFriends(), counterEvent.getFriendsNew());
            expandbleNavigationAdapter.setMyNewsCounter(counterEvent.getMynews(), counterEvent.getMynewsNew());
            expandbleNavigationAdapter.setFotoCounter(counterEvent.getPhoto(), counterEvent.getPhotoNew());
            expandbleNavigationAdapter.setMusicCounter(counterEvent.getMusic(), counterEvent.getMusicNew());
            expandbleNavigationAdapter.setVideoCounter(counterEvent.getVideo(), counterEvent.getVideoNew());
            // One refresh after all seven counters are set.
            expandbleNavigationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared main menu, which includes the sync action handled below.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result = false;
        // The drawer toggle gets the first chance at every item, so the home icon opens or closes
        // the drawer before the switch is reached.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(menuItem)) {
            result = true;
        } else {
            switch (menuItem.getItemId()) {
                //SYNC BUTTON FROM TOOLBAR
                case R.id.action_bar_sync: {
                    // Requests SyncService only while it is not running. Otherwise it shows the
                    // action_bar_sync_almost message in an orange toast. Both branches report the
                    // item as handled.
                    if (!ServiceUtils.isMyServiceRunning(SyncService.class, getActivity())) {
                        getActivity().startService(new Intent(getActivity(), SyncService.class));
                        result = true;
                    } else {
                        SuperToast superToast = new SuperToast(getActivity());
                        superToast.setBackground(SuperToast.Background.ORANGE);
                        superToast.setTextColor(Color.WHITE);
                        superToast.setText(StringUtils.getString(getActivity(), R.string.action_bar_sync_almost));
                        superToast.show();
                        result = true;
                    }
                    break;
                }
                // Items not handled here go to the superclass.
                default:
                    result = super.onOptionsItemSelected(menuItem);
            }
        }
        return result;

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Brings the toggle's icon in line with the drawer's open state after the activity is
        // restored.
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null)
            mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Forwards configuration changes to the toggle.
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null)
            mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Reacts to the synchronisation status reported through the base activity; start and error
     * need no action here.
     */
    public void initSynchroListener() {
        setOnSynchronistionStatusListener(new OnSynchronistionStatusListener() {
            @Override
            public void startSynchro() {

            }

            @Override
            public void stopSynchro() {
                // Recreating after a sync finishes runs onCreate again. Fresh dictionaries are
                // loaded, the empty check is repeated and the stored form is reloaded.
                getActivity().recreate();
            }

            @Override
            public void errorSynchro() {

            }
        });
    }

    /**
     * Runs after every rule has passed. The form is stored locally first, then sent. On success
     * the server's copy is fetched, converted to the stored format and saved under the same type.
     */
    @Override
    public void onValidationSucceeded() {
        // Builds a fresh request with the language, base fields and save_anketa action, then
        // copies the form into it.
        final SaveAnketaRequest request = collectAnketa(initSaveAnketaRequest());
        // Saved before any network call, so the next onCreate restores the user's input even if
        // sending fails.
        SingleStore singleStoreAnketa = new SingleStore(SerialisationUtils.serializeObject(request), SingleStoreType.anketa);
        getDatabaseManager().getHelper().getSingleStoreDao().save(singleStoreAnketa);
        // The progress bar stays visible until one of the branches below hides it.
        behaviorProgressBar(true);
        // Three stages run in order: save the form, fetch it back with get_anketa, and convert the
        // response into a SingleStore. Each step works on the io scheduler and is observed on the
        // main thread, where the handlers hide the progress bar and navigate.
        getRestManager().getRestService().saveAnketa(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    behaviorProgressBar(false);
                    goToErrorConnection();
                })
                .onErrorResumeNext(Observable.empty())
                .doOnNext(saveAnketaResponse -> Logger.d("Anketa saved"))
                .concatMap(saveAnketaResponse -> getRestManager().getRestService().getAnketa(initAnketaRequest()).subscribeOn(Schedulers.io()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    behaviorProgressBar(false);
                    goToErrorConnection();
                })
                .onErrorResumeNext(Observable.empty())
                .concatMap(anketaResponse -> Observable.just(new SingleStore(SerialisationUtils.serializeObject(convertAnketaToSave(anketaResponse)), SingleStoreType.anketa)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> behaviorProgressBar(false))
                .subscribe(singleStore -> {
                    // The server's copy is stored under SingleStoreType.anketa, which the next
                    // onCreate reads through loadAnketa. A blue toast reports the download.
                    getDatabaseManager().getHelper().getSingleStoreDao().save(singleStore);
                    behaviorProgressBar(false);
                    SuperToast superToast = new SuperToast(getActivity());
                    superToast.setBackground(SuperToast.Background.BLUE);
                    superToast.setTextColor(Color.WHITE);
                    superToast.setText(StringUtils.getString(getActivity(), R.string.anketa_downloaded));
                    superToast.show();
                }, throwable -> goToErrorConnection());
    }

    /**
     * Marks each failed view: an inline error for text fields, a long toast for anything else. The
     * AutoCompleteTextView test comes first because it is a subclass of EditText; the other order
     * would always pick the EditText overload.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof AutoCompleteTextView) {
                ViewUtils.setError((AutoCompleteTextView) view, message);
            } else if (view instanceof EditText) {
                ViewUtils.setError((EditText) view, message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Opens DatePickerFragment with the calendar's year, zero-based month and day as arguments and
     * the listener as its callback. Every caller passes the current date.
     */
    private void showDatePicker(Calendar calendar, DatePickerDialog.OnDateSetListener dateListener) {
        DatePickerFragment date = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putInt("month", calendar.get(Calendar.MONTH));
        args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        date.setCallBack(dateListener);
        date.show(getSupportFragmentManager(), "Date Picker");
    }

    /**
     * Formats only the date part, as a four-digit year, two-digit month and two-digit day joined
     * by hyphens. The month index from Calendar is zero-based, so index 0 prints as 01.
     */
    private String getDateString(Calendar calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar.getTime());
    }


    //REQUET INITIALISATION
    private SaveAnketaRequest initSaveAnketaRequest() {
        // Builds a save request for the language stored in preferences under "lang", lets the rest
        // manager fill the common fields, and sets the save_anketa action. convertAnketaToSave
        // uses it too, so the stored copy has the same shape as a sent request.
        SaveAnketaRequest request = new SaveAnketaRequest(Preferences.loadData(getActivity(), "lang"));
        getRestManager().initBaseRequest(request);
        request.setAction("save_anketa");
        return request;
    }

    //REQUEST INITIALISATION
    private AnketaRequest initAnketaRequest() {
        // Same pattern for the get_anketa request that fetches the form back after saving.
        AnketaRequest request = new AnketaRequest(Preferences.loadData(getActivity(), "lang"));
        getRestManager().initBaseRequest(request);
        request.setAction("get_anketa");
        return request;
    }


    //ANKETA LOADER
    private void loadAnketa(SaveAnketaRequest request) {
        // Copies a stored request into the views. It needs the dictionary adapters built and the
        // listeners installed. Strings are compared with equals, so each getter used here must
        // return non-null.
        editTextName1.setText(request.getData().getName1());
        editTextLatName1.setText(request.getData().getNameLat1());
        editTextName2.setText(request.getData().getName2());
        editTextLatName2.setText(request.getData().getNameLat2());
        editTextZagranNo.setText(request.getData().getZagranNumber());
        editTextZagranGet.setText(request.getData().getZagranKem());
        // Empty dates show the anketa_set_date placeholder; collectAnketa later turns a
        // placeholder back into "" by its '['.
        textViewDateZagran.setText(request.getData().getZagranDate().equals("") ? getLocalString(R.string.anketa_set_date) : request.getData().getZagranDate());
        // Dictionary values are stored as "code;name", and the autocomplete shows the part after
        // the last ';'. For "7;Engineer", lastIndexOf gives 1, so the text becomes "Engineer".
        // With no ';', lastIndexOf gives -1, the start is 0 and the whole string is shown.
        autoCompleteTextViewCountrie.setText(request.getData().getGrazdanstvo().substring(request.getData().getGrazdanstvo().lastIndexOf(";") + 1));
        autoCompleteTextViewNacional.setText(request.getData().getNationality().substring(request.getData().getNationality().lastIndexOf(";") + 1));
        autoCompleteTextViewSpec.setText(request.getData().getProfession().substring(request.getData().getProfession().lastIndexOf(";") + 1));
        autoCompleteTextViewReligion.setText(request.getData().getReligion().substring(request.getData().getReligion().lastIndexOf(";") + 1));
        autoCompleteTextViewLang.setText(request.getData().getForeignLang().substring(request.getData().getForeignLang().lastIndexOf(";") + 1));
        editTextCity.setText(request.getData().getCityBirth());
        editTextAdressProp.setText(request.getData().getAddressPropiska());
        textViewDateBurth.setText(request.getData().getBirthday().equals("") ? getLocalString(R.string.anketa_set_date) : request.getData().getBirthday());
        // Check boxes are checked only for the exact string "yes".
        checkBoxFamily.setChecked(request.getData().getFamily().equals("yes"));
        textViewDateComin.setText(request.getData().getVezdRf().equals("") ? getLocalString(R.string.anketa_set_date) : request.getData().getVezdRf());
        checkBoxCominShedule.setChecked(request.getData().getVezdRfUved().equals("yes"));
        textViewDateComeout.setText(request.getData().getVyezdRf().equals("") ? getLocalString(R.string.anketa_set_date) : request.getData().getVyezdRf());
        checkBoxPatent.setChecked(request.getData().getPatent().equals("yes"));
        editTextPatentNom.setText(request.getData().getPatentNum());
        textViewDatePatentReg.setText(request.getData().getPatentDate().equals("") ? getLocalString(R.string.anketa_set_date) : request.getData().getPatentDate());
        checkBoxRemindPatent.setChecked(request.getData().getPatentUved().equals("yes"));
        checkBoxEnshure.setChecked(request.getData().getStrahovka().equals("yes"));
        editTextEnshureNum.setText(request.getData().getStrahovkaNum());
        checkBoxMedEnshure.setChecked(request.getData().getStrahovkaMed().equals("yes"));
        editTextMedEnshureNom.setText(request.getData().getStrahovkaMedNum());
        editTextPhoneRf.setText(request.getData().getPhone());
        editTextPhoneNative.setText(request.getData().getPhoneCity());
        editTextMail1.setText(request.getData().getEmail1());
        editTextMail2.setText(request.getData().getEmail2());
        editTextSkype.setText(request.getData().getSkype());
        editTextWhatsApp.setText(request.getData().getWhatsup());
        editTextViber.setText(request.getData().getViber());
        editTextIsq.setText(request.getData().getICQ());
        editTextAdressRegistration.setText(request.getData().getAddressTime());
        textViewDateRegistration.setText(request.getData().getAddressTimeDate().equals("") ? getLocalString(R.string.anketa_set_date) : request.getData().getAddressTimeDate());

        // Spinner values keep only the code, the part before the first ';'. For "2;B" the code is
        // "2", and the adapter maps it to a position. Without ';', indexOf returns -1 and
        // substring throws, so stored values must keep the "code;name" form.
        String driverCardsCode = request.getData().getDriverCards().substring(0, request.getData().getDriverCards().indexOf(";"));
        spinnerPrava.setSelection(anketaDictionarySpinnerAdapterPrava.getPositionByCode(driverCardsCode));
        String langLevelCode = request.getData().getLangsLevel().substring(0, request.getData().getLangsLevel().indexOf(";"));
        spinnerLangLevel.setSelection(anketaDictionarySpinnerAdapterLangLevel.getPositionByCode(langLevelCode));
        // Only the first education entry is shown. With none, the education views keep their
        // layout defaults and studiId keeps the value set by onCreate.
        if (request.getData().getEducation().size() > 0) {
            SaveAnketaRequest.Education education = request.getData().getEducation().get(0);
            // Remembering the id lets collectAnketa send the edited entry under the same id.
            studiId = education.getId();
            String studiCodeName = education.getTip();
            String studiCode = studiCodeName.substring(0, studiCodeName.indexOf(";"));
            spinnerStudi.setSelection(anketaDictionarySpinnerAdapterStudi.getPositionByCode(studiCode));
            editTextStudiName.setText(education.getName());
            textViewDateStudiStart.setText(education.getDateFrom().equals("") ? getLocalString(R.string.anketa_set_date) : education.getDateFrom());
            textViewDateStudiStop.setText(education.getDateTo().equals("") ? getLocalString(R.string.anketa_set_date) : education.getDateTo());

        }
    }

    //ANKETA SAVER
    private SaveAnketaRequest collectAnketa(SaveAnketaRequest request) {
        // Copies every view into the request's data in the format loadAnketa reads back. It is
        // called only after validation has passed, which the dictionary lookups below depend on.
        request.getData().setName1(editTextName1.getText().toString());
        request.getData().setNameLat1(editTextLatName1.getText().toString());
        request.getData().setName2(editTextName2.getText().toString());
        request.getData().setNameLat2(editTextLatName2.getText().toString());
        request.getData().setZagranNumber(editTextZagranNo.getText().toString());
        request.getData().setZagranKem(editTextZagranGet.getText().toString());
        // A label containing '[' is treated as the unset placeholder and sent as "". A picked date
        // in yyyy-MM-dd form never contains '['.
        request.getData().setZagranDate(textViewDateZagran.getText().toString().contains("[") ? "" : textViewDateZagran.getText().toString());
        // Looks up the item whose name equals the typed text. AutoCompleteTextRule already
        // required isContained to accept this text, and the result is dereferenced directly. The
        // value becomes "code;name", the form loadAnketa splits.
        AnketaItem anketaItemCountries = anketaDictionarySpinnerAdapterCountries.getItemByName(autoCompleteTextViewCountrie.getText().toString());
        String itemCountries = anketaItemCountries.getCode() + ";" + anketaItemCountries.getName();
        AnketaItem anketaItemSpec = anketaDictionarySpinnerAdapterSpec.getItemByName(autoCompleteTextViewSpec.getText().toString());
        String itemSpec = anketaItemSpec.getCode() + ";" + anketaItemSpec.getName();
        AnketaItem anketaItemNacional = anketaDictionarySpinnerAdapterNacional.getItemByName(autoCompleteTextViewNacional.getText().toString());
        String itemNacional = anketaItemNacional.getCode() + ";" + anketaItemNacional.getName();
        AnketaItem anketaItemReligion = anketaDictionarySpinnerAdapterReligion.getItemByName(autoCompleteTextViewReligion.getText().toString());
        String itemReligion = anketaItemReligion.getCode() + ";" + anketaItemReligion.getName();
        AnketaItem anketaItemLang = anketaDictionarySpinnerAdapterLang.getItemByName(autoCompleteTextViewLang.getText().toString());
        String itemLang = anketaItemLang.getCode() + ";" + anketaItemLang.getName();
        request.getData().setGrazdanstvo(itemCountries);
        request.getData().setNationality(itemNacional);
        request.getData().setCityBirth(editTextCity.getText().toString());
        request.getData().setAddressPropiska(editTextAdressProp.getText().toString());
        request.getData().setBirthday(textViewDateBurth.getText().toString().contains("[") ? "" : textViewDateBurth.getText().toString());
        // Check boxes become "yes" or "no", matching the "yes" test in loadAnketa.
        request.getData().setFamily(checkBoxFamily.isChecked() ? "yes" : "no");
        request.getData().setProfession(itemSpec);
        request.getData().setReligion(itemReligion);
        request.getData().setForeignLang(itemLang);
        request.getData().setVezdRf(textViewDateComin.getText().toString().contains("[") ? "" : textViewDateComin.getText().toString());
        request.getData().setVezdRfUved(checkBoxCominShedule.isChecked() ? "yes" : "no");
        request.getData().setVyezdRf(textViewDateComeout.getText().toString().contains("[") ? "" : textViewDateComeout.getText().toString());
        request.getData().setPatent(checkBoxPatent.isChecked() ? "yes" : "no");
        request.getData().setPatentNum(editTextPatentNom.getText().toString());
        request.getData().setPatentDate(textViewDatePatentReg.getText().toString().contains("[") ? "" : textViewDatePatentReg.getText().toString());
        request.getData().setPatentUved(checkBoxRemindPatent.isChecked() ? "yes" : "no");
        request.getData().setStrahovka(checkBoxEnshure.isChecked() ? "yes" : "no");
        request.getData().setStrahovkaNum(editTextEnshureNum.getText().toString());
        request.getData().setStrahovkaMed(checkBoxMedEnshure.isChecked() ? "yes" : "no");
        request.getData().setStrahovkaMedNum(editTextMedEnshureNom.getText().toString());
        request.getData().setPhone(editTextPhoneRf.getText().toString());
        request.getData().setPhoneCity(editTextPhoneNative.getText().toString());
        request.getData().setEmail1(editTextMail1.getText().toString());
        request.getData().setEmail2(editTextMail2.getText().toString());
        request.getData().setSkype(editTextSkype.getText().toString());
        request.getData().setWhatsup(editTextWhatsApp.getText().toString());
        request.getData().setViber(editTextViber.getText().toString());
        request.getData().setICQ(editTextIsq.getText().toString());
        request.getData().setAddressTime(editTextAdressRegistration.getText().toString());
        request.getData().setAddressTimeDate(textViewDateRegistration.getText().toString().contains("[") ? "" : textViewDateRegistration.getText().toString());
        // Spinner selections are mapped back to dictionary items by position and sent as
        // "code;name" too. The spinner index must stay in step with the adapter's list.
        AnketaItem anketaItemPrava = anketaDictionarySpinnerAdapterPrava.getItemByPosition(spinnerPrava.getSelectedItemPosition());
        String itemPrava = anketaItemPrava.getCode() + ";" + anketaItemPrava.getName();
        request.getData().setDriverCards(itemPrava);
        AnketaItem anketaItemLangLevel = anketaDictionarySpinnerAdapterLangLevel.getItemByPosition(spinnerLangLevel.getSelectedItemPosition());
        String itemLangLevel = anketaItemLangLevel.getCode() + ";" + anketaItemLangLevel.getName();
        request.getData().setLangsLevel(itemLangLevel);
        // The education type, name and dates together form one entry.
        AnketaItem anketaItemStudi = anketaDictionarySpinnerAdapterStudi.getItemByPosition(spinnerStudi.getSelectedItemPosition());
        String itemStudi = anketaItemStudi.getCode() + ";" + anketaItemStudi.getName();
        String studiName = editTextStudiName.getText().toString();
        String studiDateFrom = textViewDateStudiStart.getText().toString().contains("[") ? "" : textViewDateStudiStart.getText().toString();
        String studiDateto = textViewDateStudiStop.getText().toString().contains("[") ? "" : textViewDateStudiStop.getText().toString();
        // Appends one education entry to the new request, reusing studiId.
        request.getData().getEducation().add(request.getData().createEducation(studiId, studiName, itemStudi, studiDateFrom, studiDateto));
        return request;
    }

    /**
     * Turns a server response into the same stored shape that collectAnketa produces. The response
     * holds only codes for dictionary fields, so each code is looked up in the local database by
     * dictionary and rewritten as "code;name". Plain fields and yes/no strings are copied
     * unchanged.
     */
    private SaveAnketaRequest convertAnketaToSave(AnketaResponse response) {
        SaveAnketaRequest saveAnketaRequest = initSaveAnketaRequest();
        saveAnketaRequest.getData().setName1(response.getName1());
        saveAnketaRequest.getData().setNameLat1(response.getNameLat1());
        saveAnketaRequest.getData().setName2(response.getName2());
        saveAnketaRequest.getData().setNameLat2(response.getNameLat2());
        saveAnketaRequest.getData().setZagranNumber(response.getZagranNumber());
        saveAnketaRequest.getData().setZagranKem(response.getZagranKem());
        saveAnketaRequest.getData().setZagranDate(response.getZagranDate());
        // Depends on the code existing in the local dictionary; the item is dereferenced without a
        // null check.
        AnketaItem anketaItemCountries = getDatabaseManager().getHelper().getDictionaryAnketaDao().getByDictionaryAndCode(DictionaryAnketa.countries, response.getGrazdanstvo());
        String itemCountries = anketaItemCountries.getCode() + ";" + anketaItemCountries.getName();
        AnketaItem anketaItemSpec = getDatabaseManager().getHelper().getDictionaryAnketaDao().getByDictionaryAndCode(DictionaryAnketa.professions, response.getProfession());
        String itemSpec = anketaItemSpec.getCode() + ";" + anketaItemSpec.getName();
        AnketaItem anketaItemNacional = getDatabaseManager().getHelper().getDictionaryAnketaDao().getByDictionaryAndCode(DictionaryAnketa.nationality, response.getNationality());
        String itemNacional = anketaItemNacional.getCode() + ";" + anketaItemNacional.getName();
        AnketaItem anketaItemReligion = getDatabaseManager().getHelper().getDictionaryAnketaDao().getByDictionaryAndCode(DictionaryAnketa.religion, response.getReligion());
        String itemReligion = anketaItemReligion.getCode() + ";" + anketaItemReligion.getName();
        AnketaItem anketaItemLang = getDatabaseManager().getHelper().getDictionaryAnketaDao().getByDictionaryAndCode(DictionaryAnketa.langs, response.getForeignLang());
        String itemLang = anketaItemLang.getCode() + ";" + anketaItemLang.getName();
        saveAnketaRequest.getData().setGrazdanstvo(itemCountries);
        saveAnketaRequest.getData().setProfession(itemSpec);
        saveAnketaRequest.getData().setNationality(itemNacional);
        saveAnketaRequest.getData().setCityBirth(response.getCityBirth());
        saveAnketaRequest.getData().setAddressPropiska(response.getAddressPropiska());
        saveAnketaRequest.getData().setBirthday(response.getBirthday());
        // Family and the other yes/no fields keep the server's strings; loadAnketa checks them
        // only against "yes".
        saveAnketaRequest.getData().setFamily(response.getFamily());
        saveAnketaRequest.getData().setReligion(itemReligion);
        saveAnketaRequest.getData().setForeignLang(itemLang);
        saveAnketaRequest.getData().setVezdRf(response.getVezdRf());
        saveAnketaRequest.getData().setVezdRfUved(response.getVezdRfUved());
        saveAnketaRequest.getData().setVyezdRf(response.getVyezdRf());
        saveAnketaRequest.getData().setPatent(response.getPatent());
        saveAnketaRequest.getData().setPatentNum(response.getPatentNum());
        saveAnketaRequest.getData().setPatentDate(response.getPatentDate());
        saveAnketaRequest.getData().setPatentUved(response.getPatentUved());
        saveAnketaRequest.getData().setStrahovka(response.getStrahovka());
        saveAnketaRequest.getData().setStrahovkaNum(response.getStrahovkaNum());
        saveAnketaRequest.getData().setStrahovkaMed(response.getStrahovkaMed());
        saveAnketaRequest.getData().setStrahovkaMedNum(response.getStrahovkaMedNum());
        saveAnketaRequest.getData().setPhone(response.getPhone());
        saveAnketaRequest.getData().setPhoneCity(response.getPhoneCity());
        saveAnketaRequest.getData().setEmail1(response.getEmail1());
        saveAnketaRequest.getData().setEmail2(response.getEmail2());
        saveAnketaRequest.getData().setSkype(response.getSkype());
        saveAnketaRequest.getData().setWhatsup(response.getWhatsup());
        saveAnketaRequest.getData().setViber(response.getViber());
        saveAnketaRequest.getData().setICQ(response.getICQ());
        saveAnketaRequest.getData().setAddressTime(response.getAddressTime());
        saveAnketaRequest.getData().setAddressTimeDate(response.getAddressTimeDate());
        AnketaItem anketaItemPrava = getDatabaseManager().getHelper().getDictionaryAnketaDao().getByDictionaryAndCode(DictionaryAnketa.driver_cards, response.getDriverCards());
        String itemPrava = anketaItemPrava.getCode() + ";" + anketaItemPrava.getName();
        saveAnketaRequest.getData().setDriverCards(itemPrava);
        AnketaItem anketaItemLangLevel = getDatabaseManager().getHelper().getDictionaryAnketaDao().getByDictionaryAndCode(DictionaryAnketa.langs_level, response.getLangsLevel());
        String itemLangLevel = anketaItemLangLevel.getCode() + ";" + anketaItemLangLevel.getName();
        saveAnketaRequest.getData().setLangsLevel(itemLangLevel);
        // Adds an education entry only when the response has one, taking the first entry's id,
        // name, dates and type code.
        if (response.getEducation().size() > 0) {
            AnketaItem anketaItemStudi = getDatabaseManager().getHelper().getDictionaryAnketaDao().getByDictionaryAndCode(DictionaryAnketa.education, response.getEducation().get(0).getTip());
            String itemStudi = anketaItemStudi.getCode() + ";" + anketaItemStudi.getName();
            String studiId = response.getEducation().get(0).getId();
            String studiName = response.getEducation().get(0).getName();
            String studiDateFrom = response.getEducation().get(0).getDateFrom();
            String studiDateto = response.getEducation().get(0).getDateTo();
            saveAnketaRequest.getData().getEducation().add(saveAnketaRequest.getData().createEducation(studiId, studiName, itemStudi, studiDateFrom, studiDateto));
        }
        return saveAnketaRequest;
    }

    /**
     * Saripaar rule for the five autocomplete fields. A field is valid only when the adapter
     * matching its view id reports the typed text as contained. Any other view id is invalid,
     * since valid starts false.
     */
    private class AutoCompleteTextRule extends QuickRule<AutoCompleteTextView> {
        @Override
        public boolean isValid(AutoCompleteTextView autoCompleteTextView) {
            boolean valid = false;
            String newText = autoCompleteTextView.getText().toString();
            switch (autoCompleteTextView.getId()) {
                case R.id.autoCompleteTextViewCountrie: {
                    valid = anketaDictionarySpinnerAdapterCountries.isContained(newText);
                    break;
                }
                case R.id.autoCompleteTextViewNacional: {
                    valid = anketaDictionarySpinnerAdapterNacional.isContained(newText);
                    break;
                }
                case R.id.autoCompleteTextViewSpec: {
                    valid = anketaDictionarySpinnerAdapterSpec.isContained(newText);
                    break;
                }
                case R.id.autoCompleteTextViewReligion: {
                    valid = anketaDictionarySpinnerAdapterReligion.isContained(newText);
                    break;
                }
                case R.id.autoCompleteTextViewLang: {
                    valid = anketaDictionarySpinnerAdapterLang.isContained(newText);
                    break;
                }
            }
            return valid;
        }

        @Override
        public String getMessage(Context context) {
            // Same message for each field that fails this rule.
            return getLocalString(R.string.anketa_validation_autotext);
        }
    }

    /**
     * Date callback bound to one button; each date button gets its own instance.
     */
    private class OnSimpleDateSetListener implements DatePickerDialog.OnDateSetListener {

        private TextView textViewDate;

        public OnSimpleDateSetListener(TextView textViewDate) {
            this.textViewDate = textViewDate;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Starts from the current moment and replaces year, month and day. The time of day is
            // left as is, but getDateString ignores it.
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.set(Calendar.YEAR, year);
            calendarNow.set(Calendar.MONTH, monthOfYear);
            calendarNow.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Writes the yyyy-MM-dd form, which collectAnketa sends as is because it contains no
            // '['.
            textViewDate.setText(getDateString(calendarNow));
        }
    }
}
