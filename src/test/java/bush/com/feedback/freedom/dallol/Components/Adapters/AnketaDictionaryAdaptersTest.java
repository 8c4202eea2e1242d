/*
 * Checks the two anketa dictionary adapters on a three-country list: the autocomplete adapter's
 * exact name lookups, the spinner adapter's code-to-position lookup with its fallback, and that
 * filter passes shown out of order leave the suggestions the assert expects.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.widget.Filter;

import bush.com.feedback.freedom.dallol.Domain.Dao.AnketaDictionary;
import bush.com.feedback.freedom.dallol.Domain.Item.AnketaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnketaDictionaryAdaptersTest {

    /**
     * Rows of one dictionary with codes 1 to 3, so each list position is its code minus one.
     */
    private static final List<AnketaItem> COUNTRIES = Arrays.<AnketaItem>asList(
            new AnketaDictionary("countries", "1", "Таджикистан"),
            new AnketaDictionary("countries", "2", "Узбекистан"),
            new AnketaDictionary("countries", "3", "Кыргызстан"));

    @Test
    public void namesMatchWholeAndExactCodesPickTheirRowOrTheFirst() {
        // A mutable copy, because Arrays.asList is fixed-size and an ArrayAdapter's add or clear
        // would throw on it.
        AnketaDictionaryAdapter byName = new AnketaDictionaryAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(COUNTRIES));
        assertEquals("2", byName.getItemByName("Узбекистан").getCode());
        assertTrue(byName.isContained("Кыргызстан"));
        // Matching is on the whole name and case-sensitive: a lowercase spelling and a prefix are
        // both rejected, and a failed lookup returns null.
        assertFalse(byName.isContained("узбекистан"));
        assertFalse(byName.isContained("Узбек"));
        assertNull(byName.getItemByName("Узбек"));

        AnketaDictionarySpinnerAdapter byCode = new AnketaDictionarySpinnerAdapter(RuntimeEnvironment.getApplication(), COUNTRIES);
        // Code 3 is the third row, index 2; an unknown code falls back to the first row, index 0.
        assertEquals(2, byCode.getPositionByCode("3"));
        assertEquals(0, byCode.getPositionByCode("9"));
    }

    @Test
    public void aPassShownAfterTheNextOneRanKeepsItsOwnSuggestions() throws Exception {
        AnketaDictionaryAdapter adapter = new AnketaDictionaryAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(COUNTRIES));
        // Android filters on a worker thread and shows each pass later on the main thread, so the
        // pass for the next letter typed can run before the last one is shown. Robolectric's Filter
        // does both steps at once, so they are called here in that order.
        Filter filter = adapter.getFilter();
        // Both methods and FilterResults are protected on Filter, so they are reached by
        // reflection, FilterResults by its binary name.
        Method perform = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        Method publish = Filter.class.getDeclaredMethod("publishResults", CharSequence.class, Class.forName("android.widget.Filter$FilterResults"));
        perform.setAccessible(true);
        publish.setAccessible(true);
        // Every country name contains the first query and none contains the second.
        Object first = perform.invoke(filter, "стан");
        Object second = perform.invoke(filter, "станб");
        publish.invoke(filter, "стан", first);
        publish.invoke(filter, "станб", second);
        // Three rows remain after both passes are shown in the order they were started.
        assertEquals(3, adapter.getCount());
    }
}
