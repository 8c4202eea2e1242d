/*
 * Checks the DAOs reached through DatabaseManager's helper: lookups by code and site id, filtering
 * by section and category, entries replaced per dictionary, serialized single-store records and
 * content overwritten by key. The second test fixes what save returns: the id of the row holding
 * the key, whether that row is new or updated. Both tests use the singleton helper opened when the
 * application starts, so all DAOs in a test share one database.
 */
package bush.com.feedback.freedom.dallol.Services.DaoDB;

import bush.com.feedback.freedom.dallol.Domain.Dao.AnketaDictionary;
import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryDoc;
import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryPravo;
import bush.com.feedback.freedom.dallol.Domain.Dao.Content;
import bush.com.feedback.freedom.dallol.Domain.Dao.Dictionary;
import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;
import bush.com.feedback.freedom.dallol.Domain.Dao.SingleStore;
import bush.com.feedback.freedom.dallol.Domain.Enums.DictionaryAnketa;
import bush.com.feedback.freedom.dallol.Domain.Enums.FileDataSection;
import bush.com.feedback.freedom.dallol.Domain.Enums.PhoneType;
import bush.com.feedback.freedom.dallol.Domain.Enums.SingleStoreType;
import bush.com.feedback.freedom.dallol.Domain.Rest.SaveAnketaRequest;
import bush.com.feedback.freedom.dallol.Utils.SerialisationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void repositoriesAnswerTheirQueries() throws Exception {
        // CustomApplication.onCreate has opened the database through DatabaseManager.init
        DatabaseHelper helper = DatabaseManager.getInstance().getHelper();

        CategoryDoc passport = new CategoryDoc();
        passport.setSiteId(11);
        passport.setCode("passport");
        helper.getCategoryDocDao().save(passport);
        // The id is filled in by save, and the lookup by code must find that same row.
        assertEquals(passport.getId(), helper.getCategoryDocDao().getByCode("passport").getId());
        // The site id is stored as the number 11 but queried with the string "11".
        assertEquals("passport", helper.getCategoryDocDao().getCategoryBySiteId("11").getCode());

        CategoryPravo pravo = new CategoryPravo();
        pravo.setSiteId(2);
        helper.getCategoryPravoDao().save(pravo);
        assertEquals(Integer.valueOf(2), helper.getCategoryPravoDao().getCategoryBySiteId("2").getSiteId());

        helper.getFileDataDao().save(file("1", FileDataSection.documents, "11"));
        helper.getFileDataDao().save(file("2", FileDataSection.documents, "11"));
        // This file matches the category but is in another section, so the filter should return
        // only the first two.
        helper.getFileDataDao().save(file("3", FileDataSection.law_documents, "11"));
        List<FileData> documents = helper.getFileDataDao().getFilesDataBySectionAndCategory(FileDataSection.documents, 11);
        assertEquals(2, documents.size());
        // The expected order puts site id "2" ahead of "1".
        assertEquals("2", documents.get(0).getSiteId());

        helper.getDictionaryAnketaDao().save(new AnketaDictionary(DictionaryAnketa.religion.toString(), "1", "A"));
        // Saving the same dictionary and site id again is expected to replace the first row. The
        // langs entry must not be returned, which leaves one religion named "B".
        helper.getDictionaryAnketaDao().save(new AnketaDictionary(DictionaryAnketa.religion.toString(), "1", "B"));
        helper.getDictionaryAnketaDao().save(new AnketaDictionary(DictionaryAnketa.langs.toString(), "1", "C"));
        List<AnketaDictionary> religions = helper.getDictionaryAnketaDao().getByDictionaries(DictionaryAnketa.religion);
        assertEquals(1, religions.size());
        assertEquals("B", religions.get(0).getName());

        SaveAnketaRequest anketa = new SaveAnketaRequest("ru");
        anketa.getData().setName1("Иван");
        // The request is stored as serialized bytes. getByTypeAndClass must rebuild it so that the
        // Cyrillic name survives the round trip.
        helper.getSingleStoreDao().save(new SingleStore(SerialisationUtils.serializeObject(anketa), SingleStoreType.anketa));
        SaveAnketaRequest stored = helper.getSingleStoreDao().getByTypeAndClass(SingleStoreType.anketa);
        assertEquals("Иван", stored.getData().getName1());

        helper.getContentDao().save(new Content("about", "<b>old</b>"));
        // A second save under the same key overwrites the first. The table must keep one row, and
        // an unknown key must give null.
        helper.getContentDao().save(new Content("about", "<b>new</b>"));
        assertEquals("<b>new</b>", helper.getContentDao().getContentByKey("about").getContent());
        assertNull(helper.getContentDao().getContentByKey("info"));
        assertEquals(1, helper.getContentDao().queryForAll().size());
    }

    @Test
    public void savingANewKeyReturnsTheIdOfItsRow() {
        DatabaseHelper helper = DatabaseManager.getInstance().getHelper();

        helper.getContentDao().save(new Content("about", "a"));
        int id = helper.getContentDao().save(new Content("info", "b"));
        assertEquals(helper.getContentDao().getContentByKey("info").getId(), id);
        // Saving an existing key must return the id of its current row, not a new one.
        assertEquals(id, helper.getContentDao().save(new Content("info", "c")));

        helper.getDictionaryDao().save(new Dictionary("1", "2", "3", "Москва", "ул. Тверская, 1", PhoneType.konsul.toString(), "1", 0.0, 0.0));
        id = helper.getDictionaryDao().save(new Dictionary("4", "5", "6", "Казань", "ул. Баумана, 2", PhoneType.konsul.toString(), "2", 0.0, 0.0));
        // The id returned for the second dictionary must be the one found by its site id "2" and
        // phone type.
        assertEquals(helper.getDictionaryDao().getDictionaryBySiteIdAndPhoneType("2", PhoneType.konsul).getId(), id);

        helper.getSingleStoreDao().save(new SingleStore(new byte[] {1}, SingleStoreType.anketa));
        helper.getSingleStoreDao().deleteByType(SingleStoreType.anketa);
        // After deleteByType, a new save must return the id of the fresh row, not the deleted one.
        id = helper.getSingleStoreDao().save(new SingleStore(new byte[] {2}, SingleStoreType.anketa));
        assertEquals(helper.getSingleStoreDao().getByType(SingleStoreType.anketa).getId(), id);
    }

    /**
     * Fills only the fields the file queries filter on, with the section stored as the enum's
     * name.
     */
    private static FileData file(String siteId, FileDataSection section, String category) {
        FileData fileData = new FileData();
        fileData.setSiteId(siteId);
        fileData.setSection(section.toString());
        fileData.setCategory(category);
        return fileData;
    }
}
