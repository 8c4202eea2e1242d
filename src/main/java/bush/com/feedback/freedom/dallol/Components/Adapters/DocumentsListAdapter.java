/*
 * Shows stored FileData entries as list rows, each with a title, a type icon or thumbnail, and
 * optional mail and delete glyphs. getView inflates a new row every time, injects its widgets into
 * the adapter's fields, and then fills them for the item at that position. The section chosen at
 * construction decides which glyphs appear and get handlers. Tapping delete opens a confirmation
 * dialog whose positive button sends a delete request off the main thread. On an "OK" reply the
 * database record and the local file are removed, the registered OnFileDelete listener is
 * notified, and a toast is shown.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Components.Dialogs.DeleteFileDialog;
import bush.com.feedback.freedom.dallol.Components.Templates.CustomListAdapter;
import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;
import bush.com.feedback.freedom.dallol.Domain.Enums.FileDataSection;
import bush.com.feedback.freedom.dallol.Domain.Rest.DeleteDocumentRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.DeleteDocumentResponse;
import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;
import bush.com.feedback.freedom.dallol.Services.Rest.RestManager;
import bush.com.feedback.freedom.dallol.Utils.FileUtils;
import bush.com.feedback.freedom.dallol.Utils.IntentUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;
import bush.com.feedback.freedom.dallol.Utils.ViewUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * List adapter for document item
 */
public class DocumentsListAdapter extends CustomListAdapter<FileData> {

    /**
     * Called only after the server answers "OK" and local cleanup has run, never on a network
     * error or another status.
     */
    public interface OnFileDelete{
        /**
         * On file deleted
         */
        public void onDelete();
    }

    /**
     * The generated injector overwrites these four fields on every getView call, so they always
     * point at the row built last and are only meaningful inside getView, right after injection.
     */
    @InjectView(R.id.textViewTitle) TextView textViewTitle;
    @InjectView(R.id.imageViewDataImage) ImageView imageViewDataImage;
    @InjectView(R.id.textViewMail) TextView textViewMail;
    @InjectView(R.id.textViewDel) TextView textViewDel;
    LayoutInflater inflater;
    /**
     * Stays null until setOnFileDeleteListener is called, and a successful delete then skips the
     * notification.
     */
    private OnFileDelete onFileDelete;

    /**
     * Only documents and law_documents are handled; any other section leaves the glyphs as
     * inflated and attaches no mail or delete handlers.
     */
    private FileDataSection section;

    private RestManager restManager;
    private DatabaseManager databaseManager;

    /**
     * Read only for the documents section, where it decides whether the delete glyph is visible.
     */
    private boolean showDell;

    /**
     * Loaded from the Font Awesome asset once per adapter and applied to the mail and delete
     * TextViews so their text draws as icon glyphs.
     */
    private Typeface font;

    public DocumentsListAdapter(Context context, List<FileData> objects, FileDataSection section, boolean showDell) {
        super(context, R.layout.document_item, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.section = section;
        this.showDell = showDell;
        restManager = new RestManager(context);
        databaseManager = DatabaseManager.getInstance();
        font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates and injects a fresh row. Passing parent
        // with attachToRoot false supplies layout params without adding the row twice.
        View view = inflater.inflate(getResourse(),parent, false);
        // Must run before any of the injected fields are read below.
        ButterKnife.inject(this, view);

        FileData fileData = getItemByPosition(position);

        Logger.d("Document site id is " + fileData.getSiteId());

        textViewTitle.setText(fileData.getName());
        textViewMail.setTypeface(font);
        textViewDel.setTypeface(font);

        initImage(imageViewDataImage, fileData);

        if(section.equals(FileDataSection.documents)) {
            ViewUtils.setVisible(textViewMail,true);


                if (showDell) {
                    ViewUtils.setVisible(textViewDel, true);
                } else {
                    ViewUtils.setVisible(textViewDel, false);
                }

            // Wraps this row's local file in a one-item list because the email helper takes a list
            // of attachments.
            textViewMail.setOnClickListener(v -> {
                List<File> fileList = new ArrayList<>();
                fileList.add(new File(fileData.getLocalpath()));
                IntentUtils.sendEmailWhithAttach(getContext(), fileList);
            });

            // The dialog receives a listener built around this row's fileData, so confirming
            // deletes exactly the item that was tapped.
            textViewDel.setOnClickListener(v -> {
                DeleteFileDialog deleteFileDialog = new DeleteFileDialog(
                        deleteDataFile(fileData), getContext());
                deleteFileDialog.doDialog();
            });
        }else if (section.equals(FileDataSection.law_documents)) {
            ViewUtils.setVisible(textViewMail, false);
            ViewUtils.setVisible(textViewDel, false);
        }


        return view;
    }

    /**
     * Init file image
     * @param imageView image view witch to display
     * @param file file to display
     */
    private void initImage(ImageView imageView, FileData file){
        // The extension is lowercased before the switch, so one returned as "PDF" still reaches
        // the "pdf" case.
        String extenshion = FileUtils.getFileExtenshion(file.getLocalpath()).toLowerCase();
        switch (extenshion){
            // Image types load the file itself through a "file:" URI as a 50×50 thumbnail, with a
            // placeholder shown while it loads.
            case "jpg":
                Picasso.with(getContext()).load("file:" + file.getLocalpath()).placeholder(R.drawable.images).resize(50, 50).into(imageView);
                imageView.setOnClickListener((v) -> {
                    IntentUtils.openFileVia(getContext(), new File(file.getLocalpath()));
                });
                break;
            case "jpeg":
                Picasso.with(getContext()).load("file:" + file.getLocalpath()).placeholder(R.drawable.images).resize(50, 50).into(imageView);
                imageView.setOnClickListener((v) -> {
                    IntentUtils.openFileVia(getContext(),new File(file.getLocalpath()));
                });
                break;
            case "png":
                Picasso.with(getContext()).load("file:" + file.getLocalpath()).placeholder(R.drawable.images).resize(50, 50).into(imageView);
                imageView.setOnClickListener((v) -> {
                    IntentUtils.openFileVia(getContext(),new File(file.getLocalpath()));
                });
                break;
            case "bmp":
                Picasso.with(getContext()).load("file:" + file.getLocalpath()).placeholder(R.drawable.images).resize(50, 50).into(imageView);
                imageView.setOnClickListener((v) -> {
                    IntentUtils.openFileVia(getContext(),new File(file.getLocalpath()));
                });

                break;
            // Document and archive types show a bundled icon instead, scaled to the same 50-pixel
            // square as the thumbnails.
            case "xls":
                doImageWithResize(R.drawable.xls,imageView, 50);
                imageView.setOnClickListener((v) -> {
                    IntentUtils.openFileVia(getContext(),new File(file.getLocalpath()));
                });
                break;
            case "xlsx":
                doImageWithResize(R.drawable.xls,imageView, 50);
                imageView.setOnClickListener((v) -> {
                    IntentUtils.openFileVia(getContext(),new File(file.getLocalpath()));
                });
                break;
            case "doc":
                doImageWithResize(R.drawable.word,imageView, 50);
                imageView.setOnClickListener((v) -> {
                    IntentUtils.openFileVia(getContext(), new File(file.getLocalpath()));
                });
                break;
            case "docx":
                doImageWithResize(R.drawable.word,imageView,50);
                imageView.setOnClickListener((v)-> {
                    IntentUtils.openFileVia(getContext(), new File(file.getLocalpath()));
                });
                break;
            case "pdf":
                doImageWithResize(R.drawable.pdf,imageView,50);
                imageView.setOnClickListener((v)-> {
                    IntentUtils.openFileVia(getContext(), new File(file.getLocalpath()));
                });
                break;
            case "zip":
                doImageWithResize(R.drawable.zip,imageView,50);
                imageView.setOnClickListener((v)-> {
                    IntentUtils.openFileVia(getContext(), new File(file.getLocalpath()));
                });
                break;
            case "7z":
                doImageWithResize(R.drawable.zip,imageView,50);
                imageView.setOnClickListener((v)-> {
                    IntentUtils.openFileVia(getContext(), new File(file.getLocalpath()));
                });
                break;
            // Unrecognised extensions get the delete drawable. Every branch, this one included,
            // opens the file on tap.
            default:
                doImageWithResize(R.drawable.delete,imageView,50);
                imageView.setOnClickListener((v)-> {
                    IntentUtils.openFileVia(getContext(), new File(file.getLocalpath()));
                });
                break;
        }
    }

    private void doImage(int drawRId,ImageView imageView){
        Picasso.with(getContext()).load(drawRId).into(imageView);
    }

    /**
     * Scales the drawable to a toSize by toSize square, for example 50 gives 50×50.
     */
    private void doImageWithResize(int drawRId,ImageView imageView,int toSize){
        Picasso.with(getContext()).load(drawRId).resize(toSize,toSize).into(imageView);
    }

    /** removes file on click delete
     * @param fileData filedata to delete
     */
    private DialogInterface.OnClickListener deleteDataFile(FileData fileData){
        // One listener serves both dialog buttons, and i carries the pressed button's id.
        DialogInterface.OnClickListener clickDeleteFileListener = (dialogInterface, i) -> {
            switch (i) {
                case DialogInterface.BUTTON_POSITIVE:
                    // The request is keyed by the server-side site id, not the local path, and
                    // restManager fills its base fields before the action name is set.
                    DeleteDocumentRequest request = new DeleteDocumentRequest(fileData.getSiteId());
                    restManager.initBaseRequest(request);
                    request.setAction("delete_document");
                    // The call runs on the io scheduler and its results come back on the main
                    // thread, because the handlers show toasts and call the listener. Errors show
                    // a toast and are then replaced by an empty stream, so subscribe, which has no
                    // error handler, never receives them.
                    restManager.getRestService().doDeleteFile(request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(throwable -> {
                                SuperToast toast = new SuperToast(getContext());
                                toast.setBackground(SuperToast.Background.ORANGE);
                                toast.setTextColor(Color.WHITE);
                                toast.setText(StringUtils.getString(getContext(), R.string.internet_error_server));
                                toast.show();})
                            .onErrorResumeNext(Observable.empty())
                            .subscribe(deleteDocumentResponse -> {
                                // Only an exact "OK" status triggers cleanup; any other reply does
                                // nothing and shows no message.
                                if (deleteDocumentResponse.getStatus().equals("OK")) {
                                    File fileToDell = new File(fileData.getLocalpath());
                                    // Removes the stored record using the site id before the file
                                    // on disk is touched.
                                    databaseManager.getHelper().getFileDataDao().delete(fileData.getSiteId());
                                    // The file is deleted only if it exists and is not a
                                    // directory, and the boolean result of delete is ignored.
                                    if (fileToDell.exists() && !fileToDell.isDirectory()) {
                                        fileToDell.delete();
                                    }
                                    // The adapter never removes the item from its own list, so the
                                    // host has to refresh through this callback.
                                    if(onFileDelete!=null){
                                        onFileDelete.onDelete();
                                    }
                                    SuperToast toast = new SuperToast(getContext());
                                    toast.setBackground(SuperToast.Background.BLUE);
                                    toast.setTextColor(Color.WHITE);
                                    toast.setText(StringUtils.getString(getContext(), R.string.delete_file_dialog_success));
                                    toast.show();
                                }

                            });

                    break;
                // Cancelling only dismisses the dialog, and any other button id falls through
                // without action.
                case DialogInterface.BUTTON_NEGATIVE:
                    dialogInterface.dismiss();
                    break;
            }
        };

        return clickDeleteFileListener;
    }

    /**
     * Replaces any earlier listener, and passing null turns the delete notification off.
     */
    public void setOnFileDeleteListener(OnFileDelete onFileDeleteListener){
            this.onFileDelete = onFileDeleteListener;
    }
}
