/*
 * Supplies an ExpandableListView with a side navigation menu. Position 0 is drawn as a profile
 * header from saved preferences, and every other group is an icon-font row with an optional
 * counter and optional sub-items. createNavigationElements builds a fixed menu tree whose numeric
 * ids are read by both the counter setters and the click listeners. A click either opens a social
 * URL built from the element's link or is dispatched on the element's id to an activity or a
 * dialog. The header's status text is edited through a dialog: its listener validates the text,
 * sends it to the server, reloads the user data into Preferences and recreates the activity passed
 * to setActivityToRefresh.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.AnketaActivity;
import bush.com.feedback.freedom.dallol.Components.Dialogs.ChangePersonStatusDialog;
import bush.com.feedback.freedom.dallol.Components.Dialogs.ExitAccountDialog;
import bush.com.feedback.freedom.dallol.Components.Dialogs.LangSwitchDialog;
import bush.com.feedback.freedom.dallol.Domain.Item.NavigationElement;
import bush.com.feedback.freedom.dallol.Domain.Item.NavigationSubElement;
import bush.com.feedback.freedom.dallol.Domain.Rest.UserDataRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.UserDataResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.UserStatusRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.UserStatusResponse;
import bush.com.feedback.freedom.dallol.LawCenter;
import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.RestManager;
import bush.com.feedback.freedom.dallol.Utils.NavigationUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;
import bush.com.feedback.freedom.dallol.Utils.ViewUtils;
import bush.com.feedback.freedom.dallol.WorkPlaceActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ExpandbleNavigationAdapter extends BaseExpandableListAdapter {

    /**
     * Used for inflating layouts, resource strings, Preferences reads and writes, navigation and
     * toasts. getLocalString returns an empty string while this is null.
     */
    private Context context;
    /**
     * The menu tree behind the list. Whatever element sits at index 0 is rendered as the header.
     * The counter setters change these elements in place. The one-argument constructor leaves this
     * null, so setGroupElements must be called before the list queries the adapter.
     */
    private List<NavigationElement> groupElements;
    private LayoutInflater layoutInflater;
    /**
     * Icon font loaded from assets once per adapter. Icon strings taken from resources only
     * display as glyphs in views that use this typeface.
     */
    private Typeface font;
    private RestManager restManager;
    /**
     * Created once, in a constructor, holding the status that was saved at that moment cut by
     * cropForPoints to 25. The header's status icon opens it, and changeStatusDialogListener reads
     * its text.
     */
    private ChangePersonStatusDialog changePersonStatusDialog;
    /**
     * Optional activity, recreated after a status change or a rejected status so the header
     * reloads from Preferences. It is also handed to LangSwitchDialog. Every recreate call checks
     * it for null first.
     */
    private AppCompatActivity activity;

    /**
     * These three fields are shared by all group rows. ButterKnife.inject rebinds them on each
     * non-header getGroupView call, so they only point at the row inflated in the current call.
     */
    @InjectView(R.id.textViewIcon)
    TextView textViewIcon;

    @InjectView(R.id.textViewText)
    TextView textViewText;

    @InjectView(R.id.textViewCount)
    TextView textViewCount;

    /**
     * changeStatusDialogListener() runs before context and the dialog field are assigned. This
     * works because the returned listener reads both fields only when it is clicked, and by then
     * the constructor has finished.
     */
    public ExpandbleNavigationAdapter(List<NavigationElement> groupElements, Context context) {
        this.changePersonStatusDialog = new ChangePersonStatusDialog(context, changeStatusDialogListener(),
                StringUtils.cropForPoints(Preferences.loadData(context, "status"), 25));
        this.context = context;
        this.groupElements = groupElements;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        this.restManager = new RestManager(context);
    }

    /**
     * Leaves groupElements unset. The caller typically builds the list with
     * createNavigationElements and passes it to setGroupElements.
     */
    public ExpandbleNavigationAdapter(Context context) {
        this.changePersonStatusDialog = new ChangePersonStatusDialog(context, changeStatusDialogListener(),
                StringUtils.cropForPoints(Preferences.loadData(context, "status"), 25));
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        this.restManager = new RestManager(context);
    }

    public int getGroupCount() {
        return groupElements.size();
    }

    /**
     * For the header placeholder and for every plain group, the sub-element list is empty, which
     * gives 0.
     */
    public int getChildrenCount(int groupPosition) {
        return ((NavigationElement) getGroup(groupPosition)).getNavigationSubElements().size();
    }

    public Object getGroup(int groupPosition) {
        return groupElements.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return ((NavigationElement) getGroup(groupPosition)).getNavigationSubElements().get(childPosition);
    }

    /**
     * Returns the element's own id, not its position. The click listeners and counter setters look
     * elements up by this same id.
     */
    public long getGroupId(int groupPosition) {
        return ((NavigationElement) getGroup(groupPosition)).getId();
    }

    public long getChildId(int groupPosition, int childPosition) {
        return ((NavigationSubElement) getChild(groupPosition, childPosition)).getId();
    }

    /**
     * Group ids from createNavigationElements are all distinct (0 to 12, 14, 16 to 20 and 111).
     * Child ids are also distinct across the two groups that have children (1 to 9, 99 and 10 to
     * 13).
     */
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Should be called before the language sub-item can be clicked, because LangSwitchDialog is
     * built with this activity. Without it, the status-change paths skip their recreate step.
     */
    public void setActivityToRefresh(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    /**
     * convertView is ignored, and a new row is inflated on every call. Each returned row therefore
     * reflects the current counters and expansion state with no recycling to reset.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = null;
        // Position 0 always gets the profile header layout, whatever element is stored there.
        if (groupPosition > 0) {
            view = layoutInflater.inflate(R.layout.navigation_item, null);
            // Binds the shared textViewIcon, textViewText and textViewCount fields to views in the
            // row inflated just above.
            ButterKnife.inject(this, view);

            NavigationElement navigationElement = (NavigationElement) getGroup(groupPosition);
            textViewIcon.setTypeface(font);
            textViewIcon.setText(navigationElement.getIcon());
            textViewText.setText(navigationElement.getName());


            // The total counter is shown first, followed by the new counter in parentheses, and
            // each part appears only when it is positive. For example, counter 5 and new 2 give
            // "5(2)", counter 0 and new 3 give "(3)", and counter 4 and new 0 give "4".
            String sCount="";
            if((navigationElement.getCouner()>0)||( navigationElement.getCounterNew()>0)) {
                if(navigationElement.getCouner()>0) {
                    sCount=sCount+navigationElement.getCouner();
                }
                if(navigationElement.getCounterNew()>0) {
                    sCount=sCount+"("+navigationElement.getCounterNew()+")";
                }

                textViewCount.setText(sCount);
            } else {
               // With both counters at zero the count view is hidden. The branch below can still
               // make it visible again for groups that have children.
               ViewUtils.setVisible(textViewCount, false);
            }

            // For a group with sub-items the count view is reused as the expand arrow. It is made
            // visible, switched to the icon font and overwritten with the up or down glyph, so any
            // counter text set above is replaced.
            if (navigationElement.getNavigationSubElements().size() > 0) {
                ViewUtils.setVisible(textViewCount, true);
                textViewCount.setTypeface(font);
                if (isExpanded) {
                    textViewCount.setText(getLocalString(R.string.navigation_item_up_icon));
                } else {
                    textViewCount.setText(getLocalString(R.string.navigation_item_down_icon));
                }
            }
        } else {
            // Header row. Its views are looked up directly instead of through the shared injected
            // fields, which are left pointing at the previous group row.
            view = layoutInflater.inflate(R.layout.navigation_start_item, null);
            TextView textViewName = (TextView) view.findViewById(R.id.textViewName);
            TextView textViewSecondName = (TextView) view.findViewById(R.id.textViewSecondName);
            TextView textViewCountry = (TextView) view.findViewById(R.id.textViewCountry);
            TextView textViewCity = (TextView) view.findViewById(R.id.textViewCity);
            TextView textViewStatus = (TextView) view.findViewById(R.id.textViewStatus);
            TextView textViewStatusIcon = (TextView) view.findViewById(R.id.textViewStatusIcon);
            ImageView imageViewAvatar = (ImageView) view.findViewById(R.id.imageViewAvatar);


            textViewStatusIcon.setTypeface(font);
            // Tapping the status icon opens the dialog created in the constructor. Its buttons are
            // handled by the listener from changeStatusDialogListener.
            textViewStatusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changePersonStatusDialog.doDialog();
                }
            });

            // Reads the saved avatar path. loadAvatar does nothing when the path is empty, so the
            // layout's own image stays.
            loadAvatar(Preferences.loadData(context, "path_avatar"), imageViewAvatar);
            // Each profile field is read from Preferences and passed to cropForPoints with a limit
            // of 25 before it is shown.
            textViewName.setText(StringUtils.cropForPoints(Preferences.loadData(context, "name"), 25));
            textViewSecondName.setText(StringUtils.cropForPoints(Preferences.loadData(context, "surname"), 25));
            textViewCountry.setText(StringUtils.cropForPoints(Preferences.loadData(context, "country"), 25));
            textViewCity.setText(StringUtils.cropForPoints(Preferences.loadData(context, "city"), 25));
            // The status shown here is read again from Preferences on every bind. It changes after
            // updateStatus saves the server's value and the activity is recreated.
            textViewStatus.setText(StringUtils.cropForPoints(Preferences.loadData(context, "status"), 25));
        }
        return view;
    }

    /**
     * Inflates a new sub-item row on every call, ignoring convertView, and fills in the
     * sub-element's name and counters.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.navigation_subitem, null);
        NavigationSubElement navigationSubElement = (NavigationSubElement) getChild(groupPosition, childPosition);
        // These locals shadow the injected fields of the same names, so binding a child row never
        // moves the shared group-row fields.
        TextView textViewText = (TextView) view.findViewById(R.id.textViewText);
        TextView textViewIcon = (TextView) view.findViewById(R.id.textViewIcon);
        TextView textViewCount=(TextView) view.findViewById(R.id.textViewCount);

        // Same counter format as group rows. For example, counter 12 and new 1 give "12(1)". When
        // both are zero the count view is hidden.
        String sCount="";
        if((navigationSubElement.getCouner()>0)||( navigationSubElement.getCounterNew()>0)) {
            if(navigationSubElement.getCouner()>0) {
                sCount=sCount+navigationSubElement.getCouner();
            }
            if(navigationSubElement.getCounterNew()>0) {
                sCount=sCount+"("+navigationSubElement.getCounterNew()+")";
            }

            textViewCount.setText(sCount);
        } else {
            ViewUtils.setVisible(textViewCount, false);
        }

        textViewIcon.setTypeface(font);
        textViewText.setText(navigationSubElement.getName());
        return view;
    }

    /**
     * Returns a new list and does not assign it to the adapter. List order is display order, and
     * index 0 is a placeholder that getGroupView draws as the header. Ids are read elsewhere: 1,
     * 12, 20 and 111 by the group click switch, 2 and 4 to 7 by the counter setters, and 9 and 99
     * by the child click switch.
     */
    public List<NavigationElement> createNavigationElements() {
        List<NavigationElement> navigationElements = new ArrayList<NavigationElement>();

        // Placeholder for the header row, with an empty name and icon and no children. Its id 0
        // has no case in the group click switch.
        NavigationElement userNavigationPoint = new NavigationElement(0, "",
                "", 0, new ArrayList<NavigationSubElement>());
        navigationElements.add(userNavigationPoint);


        // Home, id 1. It has no link argument and is dispatched in the group click switch to the
        // start menu.
        NavigationElement homeNavigationPoint = new NavigationElement(1, getLocalString(R.string.navigation_item_home),
                getLocalString(R.string.navigation_item_home_icon), 0, new ArrayList<NavigationSubElement>());
        navigationElements.add(homeNavigationPoint);

        // Id 111 goes to WorkPlaceActivity through the group click switch.
        NavigationElement workNavigationPoint = new NavigationElement(111, getLocalString(R.string.navigation_item_find_job),
                getLocalString(R.string.navigation_item_find_job_icon), 0, new ArrayList<NavigationSubElement>());
        navigationElements.add(workNavigationPoint);

        //profile point with subpoints
        NavigationElement profileNavigationPoint = new NavigationElement(2, getLocalString(R.string.navigation_item_profile),
                getLocalString(R.string.navigation_item_profile_icon), 0, new ArrayList<NavigationSubElement>());
        // Profile sub-items. Ids 2, 3 and 4 are the targets of setFotoCounter, setMusicCounter and
        // setVideoCounter under group 2. The last constructor argument is the link that
        // childNavigator passes to getSocialUrl.
        NavigationSubElement profileSubPoint1 = new NavigationSubElement(1,
                getLocalString(R.string.navigation_subitem_my_news), getLocalString(R.string.navigation_subitem_icon), "mynews");
        NavigationSubElement profileSubPoint2 = new NavigationSubElement(2,
                getLocalString(R.string.navigation_subitem_photo), getLocalString(R.string.navigation_subitem_icon), "photos");
        NavigationSubElement profileSubPoint3 = new NavigationSubElement(3,
                getLocalString(R.string.navigation_subitem_music), getLocalString(R.string.navigation_subitem_icon), "music");
        NavigationSubElement profileSubPoint4 = new NavigationSubElement(4,
                getLocalString(R.string.navigation_subitem_video), getLocalString(R.string.navigation_subitem_icon), "video");
        NavigationSubElement profileSubPoint5 = new NavigationSubElement(5,
                getLocalString(R.string.navigation_subitem_bank), getLocalString(R.string.navigation_subitem_icon), "bank");
        NavigationSubElement profileSubPoint6 = new NavigationSubElement(6,
                getLocalString(R.string.navigation_subitem_gifts), getLocalString(R.string.navigation_subitem_icon), "gifts");
        NavigationSubElement profileSubPoint7 = new NavigationSubElement(7,
                getLocalString(R.string.navigation_subitem_groups), getLocalString(R.string.navigation_subitem_icon), "groups");
        NavigationSubElement profileSubPoint8 = new NavigationSubElement(8,
                getLocalString(R.string.navigation_subitem_profile), getLocalString(R.string.navigation_subitem_icon), "profile");
        // Empty link, so a click falls through to the child click switch, where id 9 opens
        // AnketaActivity.
        NavigationSubElement profileSubPoint9 = new NavigationSubElement(9,
                getLocalString(R.string.navigation_subitem_anketa), getLocalString(R.string.navigation_subitem_icon), "");
        // Id 99 with an empty link opens LangSwitchDialog from the child click switch.
        NavigationSubElement profileSubPoint10 = new NavigationSubElement(99,
                getLocalString(R.string.navigation_subitem_lang), getLocalString(R.string.navigation_subitem_icon), "");
        profileNavigationPoint.getNavigationSubElements().add(profileSubPoint1);
        profileNavigationPoint.getNavigationSubElements().add(profileSubPoint2);
        profileNavigationPoint.getNavigationSubElements().add(profileSubPoint3);
        profileNavigationPoint.getNavigationSubElements().add(profileSubPoint4);
        profileNavigationPoint.getNavigationSubElements().add(profileSubPoint5);
        profileNavigationPoint.getNavigationSubElements().add(profileSubPoint6);
        profileNavigationPoint.getNavigationSubElements().add(profileSubPoint7);
        profileNavigationPoint.getNavigationSubElements().add(profileSubPoint8);
        profileNavigationPoint.getNavigationSubElements().add(profileSubPoint9);
        profileNavigationPoint.getNavigationSubElements().add(profileSubPoint10);
        // The profile group has sub-items, so a click on it expands or collapses it instead of
        // navigating.
        navigationElements.add(profileNavigationPoint);


        //site plus with subpoints
        NavigationElement sitePlusNavigationPoint = new NavigationElement(3, getLocalString(R.string.navigation_item_site_plus),
                getLocalString(R.string.navigation_item_site_plus_icon), 0, new ArrayList<NavigationSubElement>());
        // Every site-plus sub-item carries a link, so a click on any of them goes through
        // childNavigator to a social URL.
        NavigationSubElement sitePlusSubPoint1 = new NavigationSubElement(10,
                getLocalString(R.string.navigation_subitem_settings), getLocalString(R.string.navigation_subitem_icon),"siteplus_setup");
        NavigationSubElement sitePlusSubPoint2 = new NavigationSubElement(11,
                getLocalString(R.string.navigation_subitem_pages), getLocalString(R.string.navigation_subitem_icon),"siteplus_pages");
        NavigationSubElement sitePlusSubPoint3 = new NavigationSubElement(12,
                getLocalString(R.string.navigation_subitem_look_site), getLocalString(R.string.navigation_subitem_icon),"siteplus_view");
        NavigationSubElement sitePlusSubPoint4 = new NavigationSubElement(13,
                getLocalString(R.string.navigation_subitem_support), getLocalString(R.string.navigation_subitem_icon),"help");
        sitePlusNavigationPoint.getNavigationSubElements().add(sitePlusSubPoint1);
        sitePlusNavigationPoint.getNavigationSubElements().add(sitePlusSubPoint2);
        sitePlusNavigationPoint.getNavigationSubElements().add(sitePlusSubPoint3);
        sitePlusNavigationPoint.getNavigationSubElements().add(sitePlusSubPoint4);
        navigationElements.add(sitePlusNavigationPoint);


        //all the rest
        NavigationElement notificationNavigationPoint = new NavigationElement(4, getLocalString(R.string.navigation_item_notification),
                getLocalString(R.string.navigation_item_notification_icon), 0, new ArrayList<NavigationSubElement>(),"wall");
        // This group and the ones after it carry a link as the sixth argument, and a click opens
        // that link through groupNavigator. Ids 4, 5, 6 and 7 are updated by setNotifCounter,
        // setMessagesCounter, setFriendsCounter and setMyNewsCounter.
        navigationElements.add(notificationNavigationPoint);

        NavigationElement messagesNavigationPoint = new NavigationElement(5, getLocalString(R.string.navigation_item_message),
                getLocalString(R.string.navigation_item_message_icon), 0, new ArrayList<NavigationSubElement>(),"messages");
        navigationElements.add(messagesNavigationPoint);

        NavigationElement friendsNavigationPoint = new NavigationElement(6, getLocalString(R.string.navigation_item_friends),
                getLocalString(R.string.navigation_item_friends_icon), 0, new ArrayList<NavigationSubElement>(),"friends");
        navigationElements.add(friendsNavigationPoint);

        NavigationElement myNewsNavigationPoint = new NavigationElement(7, getLocalString(R.string.navigation_item_my_news),
                getLocalString(R.string.navigation_item_my_news_icon), 0, new ArrayList<NavigationSubElement>(),"mynews");
        navigationElements.add(myNewsNavigationPoint);

        NavigationElement locationNavigationPoint = new NavigationElement(8, getLocalString(R.string.navigation_item_location),
                getLocalString(R.string.navigation_item_location_icon), 0, new ArrayList<NavigationSubElement>(),"geo_setup");
        navigationElements.add(locationNavigationPoint);

        NavigationElement newsNavigationPoint = new NavigationElement(9, getLocalString(R.string.navigation_item_news),
                getLocalString(R.string.navigation_item_news_icon), 0, new ArrayList<NavigationSubElement>(),"news");
        navigationElements.add(newsNavigationPoint);

        NavigationElement newsOfUserNavigationPoint = new NavigationElement(10, getLocalString(R.string.navigation_item_news_from_users),
                getLocalString(R.string.navigation_item_news_from_users_icon), 0, new ArrayList<NavigationSubElement>(),"newsu");
        navigationElements.add(newsOfUserNavigationPoint);

        NavigationElement invitationNavigationPoint = new NavigationElement(11, getLocalString(R.string.navigation_item_locals),
                getLocalString(R.string.navigation_item_locals_icon), 0, new ArrayList<NavigationSubElement>(),"zemlyaki");
        navigationElements.add(invitationNavigationPoint);


        // Id 12 has an empty link, so the group click switch opens LawCenter for it.
        NavigationElement methodsNavigationPoint = new NavigationElement(12, getLocalString(R.string.navigation_item_rights),
                getLocalString(R.string.navigation_item_rights_icon), 0, new ArrayList<NavigationSubElement>(),"");
        navigationElements.add(methodsNavigationPoint);

        NavigationElement noticesNavigationPoint = new NavigationElement(14, getLocalString(R.string.navigation_item_board),
                getLocalString(R.string.navigation_item_board_icon), 0, new ArrayList<NavigationSubElement>(),"board");
        navigationElements.add(noticesNavigationPoint);


        NavigationElement aviaNavigationPoint = new NavigationElement(16, getLocalString(R.string.navigation_item_avia),
                getLocalString(R.string.navigation_item_avia_icon), 0, new ArrayList<NavigationSubElement>(),"tickets");
        navigationElements.add(aviaNavigationPoint);

        NavigationElement holdNavigationPoint = new NavigationElement(17, getLocalString(R.string.navigation_item_hold),
                getLocalString(R.string.navigation_item_hold_icon), 0, new ArrayList<NavigationSubElement>(),"hotels");
        navigationElements.add(holdNavigationPoint);

        NavigationElement jobNavigationPoint = new NavigationElement(18, getLocalString(R.string.navigation_item_job),
                getLocalString(R.string.navigation_item_job_icon), 0, new ArrayList<NavigationSubElement>(),"board_work");
        navigationElements.add(jobNavigationPoint);

        NavigationElement ensurrNavigationPoint = new NavigationElement(19, getLocalString(R.string.navigation_item_enshure),
                getLocalString(R.string.navigation_item_enshure_icon), 0, new ArrayList<NavigationSubElement>(),"insurance");
        navigationElements.add(ensurrNavigationPoint);




        // Exit, id 20, with no link argument. The group click switch shows ExitAccountDialog for
        // it.
        NavigationElement exitNavigationPoint = new NavigationElement(20, getLocalString(R.string.navigation_item_exit),
                getLocalString(R.string.navigation_item_exit_icon), 0, new ArrayList<NavigationSubElement>());
        navigationElements.add(exitNavigationPoint);

        return navigationElements;
    }

    /**
     * Walks groupElements synchronously, keeps only group id 2, expands it into its sub-elements
     * and sets the counters on sub-element id 2. For example, setFotoCounter(5, 2) makes that row
     * show "5(2)" the next time it is bound. Only the model changes here; the list redraws when
     * the adapter's observers are notified.
     */
    public void setFotoCounter(final int count, final int countnew) {
        Observable.from(groupElements)
                .filter(new Func1<NavigationElement, Boolean>() {
                    public Boolean call(NavigationElement navigationElement) {
                        return navigationElement.getId() == 2;
                    }
                }).flatMap(new Func1<NavigationElement, Observable<NavigationSubElement>>() {
            public Observable<NavigationSubElement> call(NavigationElement navigationElement) {
                return Observable.from(navigationElement.getNavigationSubElements());
            }
        }).filter(new Func1<NavigationSubElement, Boolean>() {
            public Boolean call(NavigationSubElement navigationSubElement) {
                return navigationSubElement.getId() == 2;
            }
        }).subscribe(new Action1<NavigationSubElement>() {
            public void call(NavigationSubElement navigationSubElement) {
                navigationSubElement.setCouner     (count);
                navigationSubElement.setCounterNew (countnew);
            }
        });
    }

    /**
     * Same path as setFotoCounter but targets sub-element id 3 under group 2. Nothing changes if
     * no such element exists.
     */
    public void setMusicCounter(final int count, final int countnew) {
        Observable.from(groupElements)
                .filter(new Func1<NavigationElement, Boolean>() {
                    public Boolean call(NavigationElement navigationElement) {
                        return navigationElement.getId() == 2;
                    }
                }).flatMap(new Func1<NavigationElement, Observable<NavigationSubElement>>() {
            public Observable<NavigationSubElement> call(NavigationElement navigationElement) {
                return Observable.from(navigationElement.getNavigationSubElements());
            }
        }).filter(new Func1<NavigationSubElement, Boolean>() {
            public Boolean call(NavigationSubElement navigationSubElement) {
                return navigationSubElement.getId() == 3;
            }
        }).subscribe(new Action1<NavigationSubElement>() {
            public void call(NavigationSubElement navigationSubElement) {
                navigationSubElement.setCouner     (count);
                navigationSubElement.setCounterNew (countnew);
            }
        });
    }


    /**
     * Same path as setFotoCounter but targets sub-element id 4 under group 2.
     */
    public void setVideoCounter(final int count, final int countnew) {
        Observable.from(groupElements)
                .filter(new Func1<NavigationElement, Boolean>() {
                    public Boolean call(NavigationElement navigationElement) {
                        return navigationElement.getId() == 2;
                    }
                }).flatMap(new Func1<NavigationElement, Observable<NavigationSubElement>>() {
            public Observable<NavigationSubElement> call(NavigationElement navigationElement) {
                return Observable.from(navigationElement.getNavigationSubElements());
            }
        }).filter(new Func1<NavigationSubElement, Boolean>() {
            public Boolean call(NavigationSubElement navigationSubElement) {
                return navigationSubElement.getId() == 4;
            }
        }).subscribe(new Action1<NavigationSubElement>() {
            public void call(NavigationSubElement navigationSubElement) {
                navigationSubElement.setCouner     (count);
                navigationSubElement.setCounterNew (countnew);
            }
        });

    }


    /**
     * Sets both counters on every top-level element with id 4. Sub-elements are not searched, and
     * the view updates only when the list is rebound.
     */
    public void setNotifCounter(final int count, final int countnew) {
        Observable.from(groupElements)
                .filter(new Func1<NavigationElement, Boolean>() {
                    public Boolean call(NavigationElement navigationElement) {
                        return navigationElement.getId() == 4;
                    }
                })
                .subscribe(new Action1<NavigationElement>() {
                    public void call(NavigationElement navigationElement) {
                        navigationElement.setCouner         (count);
                        navigationElement.setCounterNew     (countnew);
                    }
                });

    }

    /**
     * Same as setNotifCounter for top-level id 5.
     */
    public void setMessagesCounter(final int count, final int countnew) {
        Observable.from(groupElements)
                .filter(new Func1<NavigationElement, Boolean>() {
                    public Boolean call(NavigationElement navigationElement) {
                        return navigationElement.getId() == 5;
                    }
                })
                .subscribe(new Action1<NavigationElement>() {
                    public void call(NavigationElement navigationElement) {
                        navigationElement.setCouner         (count);
                        navigationElement.setCounterNew     (countnew);
                    }
                });

    }

    /**
     * Same as setNotifCounter for top-level id 6.
     */
    public void setFriendsCounter(final int count, final int countnew) {
        Observable.from(groupElements)
                .filter(new Func1<NavigationElement, Boolean>() {
                    public Boolean call(NavigationElement navigationElement) {
                        return navigationElement.getId() == 6;
                    }
                })
                .subscribe(new Action1<NavigationElement>() {
                    public void call(NavigationElement navigationElement) {
                        navigationElement.setCouner         (count);
                        navigationElement.setCounterNew     (countnew);
                    }
                });

    }

    /**
     * Same as setNotifCounter for top-level id 7. The profile sub-item with link "mynews" has id
     * 1, so its counter is not touched here.
     */
    public void setMyNewsCounter(final int count, final int countnew) {
        Observable.from(groupElements)
                .filter(new Func1<NavigationElement, Boolean>() {
                    public Boolean call(NavigationElement navigationElement) {
                        return navigationElement.getId() == 7;
                    }
                })
                .subscribe(new Action1<NavigationElement>() {
                    public void call(NavigationElement navigationElement) {
                        navigationElement.setCouner         (count);
                        navigationElement.setCounterNew     (countnew);
                    }
                });
    }

    /**
     * Returns an empty string instead of throwing while context is null, so menu labels and icons
     * would come out blank in that case.
     */
    private String getLocalString(int id) {
        String localisString = "";
        if (context != null) {
            localisString = context.getResources().getString(id);
        }
        return localisString;
    }

    /**
     * Replaces the list reference without notifying the adapter's observers. The counter setters
     * then operate on the new list.
     */
    public void setGroupElements(List<NavigationElement> groupElements) {
        this.groupElements = groupElements;
    }

    /**
     * Decides per group whether the click navigates or expands. The returned boolean tells
     * ExpandableListView whether the click was handled: true suppresses its own expand and
     * collapse handling.
     */
    public ExpandableListView.OnGroupClickListener getDefaultOnGroupClickListener() {

        ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Starts as handled, so groups without children never toggle expansion.
                boolean holdExpand = true;
                NavigationElement navigationElement = (NavigationElement) getGroup(groupPosition);
                // Groups with sub-items return false, leaving the list to expand or collapse them.
                // getGroupView then draws the up or down arrow.
                if (navigationElement.getNavigationSubElements().size() > 0) {
                    holdExpand = false;
                } else if(!navigationElement.getLink().equals("")) {
                    groupNavigator(navigationElement);
                } else {
                    // Only ids 1, 12, 20 and 111 do anything here. Any other linkless group,
                    // including the header with id 0, consumes the click and does nothing.
                    switch (navigationElement.getId()) {
                        case 1:
                            NavigationUtils.goTo(NavigationUtils.START_MENU, context);
                            break;
                        case 12:
                            NavigationUtils.goTo(LawCenter.class, context);
                            break;
                        case 20:
                            ExitAccountDialog exitAccountDialog = new ExitAccountDialog(context);
                            exitAccountDialog.show();
                            break;
                        case 111:
                            NavigationUtils.goTo(WorkPlaceActivity.class, context);
                            break;
                    }
                }
                return holdExpand;
            }
        };
        return onGroupClickListener;
    }


    /**
     * Child clicks follow the same rule as group clicks: a non-empty link navigates through
     * childNavigator, and an empty link is dispatched by id.
     */
    public ExpandableListView.OnChildClickListener getDefaultOnChildClickListener() {

        ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                NavigationSubElement navigationSubElement = (NavigationSubElement) getChild(groupPosition, childPosition);
                if(!navigationSubElement.getLink().equals("")) {
                    childNavigator(navigationSubElement);
                } else {
                    switch (navigationSubElement.getId()) {
                        case 9:
                            NavigationUtils.goTo(AnketaActivity.class, context);
                            break;
                        case 99:
                            LangSwitchDialog langSwitchDialog = new LangSwitchDialog(activity, true);
                            langSwitchDialog.show();
                            break;
                    }
                }
                // Always reports the click as handled, including for ids that match no case.
                return true;
            }
        };
        return onChildClickListener;
    }



    /**
     * Logs the link, turns it into a full URL with restManager.getSocialUrl and opens it through
     * NavigationUtils with the SOCIAL target.
     */
    protected void groupNavigator(NavigationElement navigationElement) {
        Logger.d("Navigate to "+ navigationElement.getLink());
        NavigationUtils.goTo(NavigationUtils.SOCIAL, restManager.getSocialUrl(navigationElement.getLink()),
                context);
    }

    /**
     * Same as groupNavigator, but takes a sub-element's link.
     */
    protected void childNavigator(NavigationSubElement navigationSubElement) {
        Logger.d("Navigate to "+ navigationSubElement.getLink());
        NavigationUtils.goTo(NavigationUtils.SOCIAL, restManager.getSocialUrl(navigationSubElement.getLink()),
                context);
    }

    /**
     * An empty path skips loading and leaves the ImageView's existing content. Otherwise the image
     * is cropped to fill the view, drawn as an oval with a 1dp white border and loaded into it
     * asynchronously.
     */
    private void loadAvatar(String uri, ImageView imageView) {
        if (!uri.equals("")) {
            Transformation transformation = new RoundedTransformationBuilder()
                    .borderColor(Color.WHITE)
                    .borderWidthDp(1)
                    .cornerRadiusDp(30)
                    .oval(true)
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .build();

            // fit() scales the image to the ImageView's measured size and waits for layout when
            // the view has not been measured yet.
            Picasso
                    .with(context)
                    .load(uri)
                    .fit()
                    .transform(transformation)
                    .into(imageView);
        }
    }

    /**
     * Handles the status dialog's buttons. Positive validates the entered status and either
     * rejects it with a toast or starts updateStatus. Negative dismisses the dialog. Other button
     * codes are ignored.
     */
    public DialogInterface.OnClickListener changeStatusDialogListener() {

        DialogInterface.OnClickListener clickChangeStatusListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // An empty status shows a warning toast and recreates the activity, when
                        // one is set, without contacting the server.
                        if (changePersonStatusDialog.getStatus().equals("")) {
                            SuperToast superToast = new SuperToast(context);
                            superToast.setBackground(SuperToast.Background.ORANGE);
                            superToast.setTextColor(Color.WHITE);
                            superToast.setText(StringUtils.getString(context,
                                    R.string.validation_edittext_empty));
                            superToast.show();
                            if (activity != null) {
                                activity.recreate();
                            }
                        } else if (changePersonStatusDialog.getStatus().length() > 30) {
                            // Status texts longer than 30 characters are rejected the same way.
                            // For example, 31 characters fails this check and 30 passes.
                            SuperToast superToast = new SuperToast(context);
                            superToast.setBackground(SuperToast.Background.ORANGE);
                            superToast.setTextColor(Color.WHITE);
                            superToast.setText(StringUtils.getString(context,
                                    R.string.validation_edittext_to_big_30));
                            superToast.show();
                            if (activity != null) {
                                activity.recreate();
                            }
                        } else {
                            // Only a status of 1 to 30 characters reaches the server.
                            updateStatus(changePersonStatusDialog.getStatus());
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };
        return clickChangeStatusListener;
    }

    /**
     * Sends the new status, then fetches the user data again and stores the status the server
     * returns. The second call is chained inside flatMap, so it runs only after the first call
     * emits a response.
     */
    private void updateStatus(String status) {

        // Both requests are prepared with the base fields from initBaseRequest before anything is
        // sent. This one is final because the flatMap callback captures it.
        final UserDataRequest userDataRequest = new UserDataRequest();
        restManager.initBaseRequest(userDataRequest);
        userDataRequest.setAction("get_user_data");

        UserStatusRequest userStatusRequest = new UserStatusRequest(status);
        restManager.initBaseRequest(userStatusRequest);
        userStatusRequest.setAction("set_status");

        // The first subscribeOn in a chain decides where the source subscribes, so the status
        // request runs on the io scheduler. Results come back on the main thread for the toast and
        // the log.
        restManager.getRestService()
                .setUserStatus(userStatusRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed status request only shows this toast. onErrorResumeNext then
                        // turns the error into an empty stream, so getUserData is never called and
                        // the activity is not recreated on this path.
                        SuperToast superToast = new SuperToast(context);
                        superToast.setBackground(SuperToast.Background.ORANGE);
                        superToast.setTextColor(Color.WHITE);
                        superToast.setText(StringUtils.getString(context, R.string.internet_refresh_title));
                        superToast.show();
                    }
                })
                .onErrorResumeNext(Observable.<UserStatusResponse>empty())
                .doOnNext(new Action1<UserStatusResponse>() {
                    @Override
                    public void call(UserStatusResponse userStatusResponse) {
                        Logger.d("Status sending done");
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<UserStatusResponse, Observable<UserDataResponse>>() {
                    @Override
                    public Observable<UserDataResponse> call(UserStatusResponse userStatusResponse) {
                        // Runs on the io scheduler after a successful status response and issues
                        // the user-data request prepared earlier.
                        return restManager.getRestService().getUserData(userDataRequest);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed user-data request shows a toast and recreates the activity. The
                        // error is then swallowed by the following onErrorResumeNext, so the
                        // subscriber below never sees it.
                        SuperToast superToast = new SuperToast(context);
                        superToast.setBackground(SuperToast.Background.ORANGE);
                        superToast.setTextColor(Color.WHITE);
                        superToast.setText(StringUtils.getString(context, R.string.internet_refresh_title));
                        superToast.show();
                        if (activity != null) {
                            activity.recreate();
                        }
                    }
                })
                .onErrorResumeNext(Observable.<UserDataResponse>empty())
                .subscribe(new Action1<UserDataResponse>() {
                               @Override
                               public void call(UserDataResponse userDataResponse) {
                                   // Stores the status returned by the server, not the text that
                                   // was typed. The header and a newly created dialog read this
                                   // value.
                                   Preferences.saveData(context, "status", userDataResponse.getStatus());

                                   //show success toast
                                   SuperToast superToast = new SuperToast(context);
                                   superToast.setBackground(SuperToast.Background.BLUE);
                                   superToast.setTextColor(Color.WHITE);
                                   superToast.setText(StringUtils.getString(context, R.string.navigation_status_change));
                                   superToast.show();

                                   // Recreating the activity rebuilds the menu, so the header
                                   // shows the newly saved status.
                                   if (activity != null) {
                                       activity.recreate();
                                   }
                               }
                           }
                );
    }
}
