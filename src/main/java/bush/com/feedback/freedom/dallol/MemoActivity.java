/*
 * Shows the first stored memo PDF in a PDFView. onCreate inflates the memo layout and binds the
 * views. It then looks up the first file record of the memo section through the database manager
 * and loads that record's local file into the viewer; with no record, or with a path that is
 * missing or a directory, the viewer is left empty.
 */
package bush.com.feedback.freedom.dallol;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;

import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;
import bush.com.feedback.freedom.dallol.Domain.Enums.FileDataSection;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.joanzapata.pdfview.PDFView;

import java.io.File;

public class MemoActivity extends RxActivity {

    private File pdfFile;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.pdfview)
    PDFView pdfview;
    @InjectView(R.id.navigation_drawer)
    ExpandableListView navigationDrawer;
    @InjectView(R.id.navigation_drawer_layout)
    DrawerLayout navigationDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memo);
        // Binding must come before initPdf, which dereferences pdfview.
        ButterKnife.inject(this);
        initPdf();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initPdf() {
        // Only the first record of the section is used, so any further memo files are ignored.
        FileData fileData = getDatabaseManager().getHelper().getFileDataDao().getFirstFilesDataBySection(FileDataSection.memo);
        if (fileData != null) {
            pdfFile = new File(fileData.getLocalpath());
            if (pdfFile.exists() && !pdfFile.isDirectory()) {
                pdfview.fromFile(pdfFile)
                        .defaultPage(1).showMinimap(true)
                        .enableSwipe(true)
                        .load();
            }
        }
    }

}
