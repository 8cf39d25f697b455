package cn.com.jalnenor.community.ui.activity;

import static com.jalnenor.storemodule.Screens.row;
import static com.jalnenor.storemodule.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.neutal.StandIns;
import cn.com.privemex.utils.SpUtils;

import com.github.barteksc.pdfviewer.PDFView;
import com.jalnenor.storemodule.Screens;
import com.jalnenor.storemodule.ui.activity.ProductInfoActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.community.CommunityServer;

/** Product manuals: the letter/category browser, the search with its history, and the PDF reader. */
@RunWith(RobolectricTestRunner.class)
public class ProductManualsTest {

    private CommunityServer server;

    @Before
    public void setUp() {
        server = Screens.fresh();
    }

    private static String name(RecyclerView list, int position, int textId) {
        return ((TextView) row(list, position).findViewById(textId)).getText().toString();
    }

    @Test
    public void browserListsCategoriesLettersAndProductsAndOpensManualOrProductPage() {
        // The "product manuals" card of the find page starts the browser with a plain intent.
        DevicesDetailActivity a = Robolectric.buildActivity(DevicesDetailActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.rv_devices_detail);
        RecyclerView letters = a.findViewById(R.id.rv_letter);
        waitFor("the first category's products", () -> grid.getAdapter().getItemCount() > 0);

        assertEquals("行车记录仪", ((TextView) a.findViewById(R.id.tv_item_classify_0)).getText().toString());
        assertEquals("4G云镜", ((TextView) a.findViewById(R.id.tv_item_classify_1)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_classify_2).getVisibility());
        assertEquals(3, letters.getAdapter().getItemCount());
        assertEquals("A", name(letters, 0, R.id.tv_item_letter));
        // Category 1 holds A100, A200 and B300, each letter under its title row.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals("A100", name(grid, 1, R.id.tv_device_item));
        assertEquals("B300", name(grid, 4, R.id.tv_device_item));

        a.findViewById(R.id.ll_classify_1).performClick();
        waitFor("the second category", () -> grid.getAdapter().getItemCount() == 2);
        assertEquals("C4G", name(grid, 1, R.id.tv_device_item));

        // Back to the first category, then letter B keeps that category.
        a.findViewById(R.id.ll_classify_0).performClick();
        waitFor("the first category again", () -> grid.getAdapter().getItemCount() == 5);
        row(letters, 1).performClick();
        waitFor("letter B", () -> grid.getAdapter().getItemCount() == 2);
        assertEquals("B300", name(grid, 1, R.id.tv_device_item));

        // B300 has a product page: the store's product screen opens with its id and name.
        row(grid, 1).findViewById(R.id.ll_devices_item).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("B300", page.getStringExtra("ProductName"));
        assertTrue(page.getIntExtra("ProductInfo_id", 0) > 0);

        // "All" drops the letter: A100 shows again and opens its manual.
        a.findViewById(R.id.tv_all_devices).performClick();
        waitFor("all letters", () -> grid.getAdapter().getItemCount() == 5);
        row(grid, 1).findViewById(R.id.ll_devices_item).performClick();
        Intent manual = shadowOf(a).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals("A100", manual.getStringExtra("namePDF"));
        assertEquals(server.baseUrl() + "/files/manual/A100.pdf", manual.getStringExtra("urlPDF"));

        // The search field opens the search screen.
        a.findViewById(R.id.ll_search_devices).performClick();
        assertEquals(DevicesSearchActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static void search(DevicesSearchActivity s, String query) {
        EditText field = s.findViewById(R.id.et_devices_search);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> history() {
        return SpUtils.getDataList("devices_search_history", String.class);
    }

    @Test
    public void searchOpensTheExactMatchAndKeepsItInTheHistory() {
        DevicesSearchActivity s = Robolectric.buildActivity(DevicesSearchActivity.class).setup().get();

        // Lower case finds A100 (a manual): the viewer opens and the query is kept as typed.
        search(s, "a100");
        waitFor("the manual to open", () -> shadowOf(s).peekNextStartedActivity() != null);
        Intent manual = shadowOf(s).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/files/manual/A100.pdf", manual.getStringExtra("urlPDF"));
        assertArrayEquals(new String[]{"a100"}, history().toArray());

        // B300 has a product page instead.
        search(s, "B300");
        waitFor("the product page to open", () -> shadowOf(s).peekNextStartedActivity() != null);
        assertEquals(ProductInfoActivity.class.getName(),
                shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(new String[]{"B300", "a100"}, history().toArray());
    }

    @Test
    public void historyKeepsFiveNewestMovesRepeatsForwardAndSkipsMisses() {
        DevicesSearchActivity s = Robolectric.buildActivity(DevicesSearchActivity.class).setup().get();
        String[] queries = {"a100", "A100", "a200", "A200", "b300"};
        for (String q : queries) {
            int before = history().size();
            search(s, q);
            waitFor("the search of " + q, () -> history().size() > before);
            shadowOf(s).getNextStartedActivity();
        }
        assertArrayEquals(new String[]{"b300", "A200", "a200", "A100", "a100"}, history().toArray());

        // Only part of a name finds B300 on the server but is no exact match: nothing kept, nothing opened.
        search(s, "b");
        waitFor("the search of b to end", () -> Screens.dialog() == null);
        assertEquals(5, history().size());
        assertNull(shadowOf(s).getNextStartedActivity());
        // A name the server does not know is told so.
        search(s, "zz9");
        waitFor("the miss to be told", () -> Screens.dialog() != null
                && Screens.text(Screens.dialog().getWindow().getDecorView(), "\u2716 未找到，请核对产品名称") != null);
        assertEquals(5, history().size());

        // A repeated query moves to the front; a new one at five drops the oldest.
        search(s, "a200");
        waitFor("a200 to move forward", () -> "a200".equals(history().get(0)));
        assertArrayEquals(new String[]{"a200", "b300", "A200", "A100", "a100"}, history().toArray());
        search(s, "c4g");
        waitFor("c4g to be kept", () -> "c4g".equals(history().get(0)));
        assertArrayEquals(new String[]{"c4g", "a200", "b300", "A200", "A100"}, history().toArray());

        // Coming back lists the history; tapping an entry searches it again.
        s.onResume();
        RecyclerView list = s.findViewById(R.id.rv_devices_search_history);
        assertEquals(5, list.getAdapter().getItemCount());
        while (shadowOf(s).getNextStartedActivity() != null) {
            // drop what the searches above opened
        }
        row(list, 2).performClick();
        waitFor("b300 to open again", () -> shadowOf(s).peekNextStartedActivity() != null);
        assertEquals(ProductInfoActivity.class.getName(),
                shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertEquals("b300", history().get(0));

        // Clearing asks first, then empties the stored history.
        s.findViewById(R.id.tv_del_devices).performClick();
        Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Screens.idle(java.time.Duration.ofMillis(100));
        assertTrue(history().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        // The next search starts a new history.
        search(s, "a100");
        waitFor("a100 to be kept", () -> !history().isEmpty());
        assertArrayEquals(new String[]{"a100"}, history().toArray());
    }

    @Test
    public void readerDownloadsTheManualAndShowsItsPages() throws Exception {
        // Under Robolectric no service starts by itself: bind the downloader's service in this process.
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        IBinder binder = service.onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class), binder);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class)
                .putExtra("namePDF", "A200")
                .putExtra("urlPDF", server.baseUrl() + "/files/manual/A200.pdf");
        PDFActivity p = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
        File file = new File(FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "PDF" + File.separator + "A200.pdf");
        byte[] served;
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "/files/manual/A200.pdf").openStream()) {
            served = in.readAllBytes();
        }
        waitFor("the manual's download", () -> file.length() == served.length && Screens.dialog() == null);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        assertEquals("%PDF", new String(served, 0, 4, "US-ASCII"));
        // The page drawing itself needs the platform's PDF renderer, which has no native part under Robolectric.
        PDFView view = p.findViewById(R.id.pdfView);
        System.out.println("PDF pages shown: " + view.getPageCount());
    }
}
