/*
 * Drives the person page's message list, company information and associated-company screens
 * against the test server's store. Each screen is opened either through its tile on the person
 * menu or directly after loginAs. Lists are always read through adapter(), so counts and rows come
 * from the data adapter alone. Several tests change the store before the screen starts, so the
 * first request already sees the changed rows. The two paging tests hold the store's monitor while
 * they ask for the next page and send a search, so that page is still pending when the search goes
 * out.
 */
package com.dradeno.yygk.app.delegate.person;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.AppTest;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.msg.MsgBean;
import com.dradeno.yygk.app.delegate.views.adapter.MsgLstAdapter;
import com.dradeno.yygk.app.delegate.views.adapter.NoDataAdapter;
import com.dradeno.yygk.app.delegate.views.associatedcompany.AssociatedCompanyActivity;
import com.dradeno.yygk.app.delegate.views.corp.CorpActivity;
import com.dradeno.yygk.app.delegate.views.login.LoginActivity;
import com.dradeno.yygk.app.delegate.views.msg.MsgLstActitivy;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 44-46: messages, company information and associated companies, from the person page. */
public class PersonListsTest extends AppTest {

    /** The list's own adapter, without the header and footer wrapper. */
    private static ListAdapter adapter(ListView list) {
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added;
        // unwrapping keeps counts to data rows, so twenty messages plus the loading footer still
        // count as 20.
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void readsTheMessagesOfTheUserNewestFirst() {
        MsgLstActitivy screen = openTile(R.id.rd_menu_person, R.id.tv_msg, MsgLstActitivy.class);
        ListView list = screen.findViewById(R.id.lst_result);
        // Waiting on the adapter's class rather than on a count makes sure the messages are bound
        // before anything is counted.
        waitUntil(() -> adapter(list) instanceof MsgLstAdapter);
        ListAdapter rows = adapter(list);
        // The default user has four seeded messages.
        assertEquals(4, rows.getCount());
        // A null convertView makes the adapter inflate a fresh row, so the texts come only from
        // its binding of item 0.
        View first = rows.getView(0, null, list);
        assertEquals("车辆京A10003已离线超过2小时", text(first, R.id.tv_content));
        assertEquals("2026-12-01 11:30:00", text(first, R.id.tv_send_time));
        // Item 3 is the last of four, the oldest message, because the list is newest first.
        assertEquals("驾驶员周师傅的资料待审批", text(rows.getView(3, null, list), R.id.tv_content));
        // The loading overlay must be hidden once the first page is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.lay_loading).getVisibility());
        click(screen.findViewById(R.id.tv_search1)); // bound to toSearch, which does nothing yet
        // Both search labels are clicked only to check that their click handlers run without
        // throwing.
        click(screen.findViewById(R.id.tv_search2));
    }

    @Test
    public void showsCompanyInformation() {
        CorpActivity screen = openTile(R.id.rd_menu_person, R.id.tv_corp_person, CorpActivity.class);
        // Only the credit code is awaited; the other fields are asserted straight after, since the
        // same response fills them.
        waitUntil(() -> shows(screen, "91110105MA0000001A"));
        assertTrue(shows(screen, "示范物流一有限公司"));
        assertTrue(shows(screen, "刘一"));
        assertTrue(shows(screen, "北京-天津 北京-廊坊"));
        assertTrue(shows(screen, "2027-12-31"));
        // The field labels are checked as well as the values.
        assertTrue(shows(screen, "联系地址：") && shows(screen, "签约货运量：") && shows(screen, "合同终止日期："));
    }

    @Test
    public void listsAndSearchesAssociatedCompanies() {
        AssociatedCompanyActivity screen = openTile(R.id.rd_menu_person, R.id.tv_glqy, AssociatedCompanyActivity.class);
        ListView list = screen.findViewById(R.id.lst_company);
        // Three associated companies are seeded for this user.
        waitUntil(() -> adapter(list).getCount() == 3);
        // Row 1 is the second company; each of its four fields is checked against the seeded
        // values.
        View row = adapter(list).getView(1, null, list);
        assertEquals("示范冷链运输有限公司", text(row, R.id.tv_corp_associated_company));
        assertEquals("控股子公司", text(row, R.id.tv_corp_associated_company_property));
        assertEquals("60%", text(row, R.id.iv_corp_associated_company_holding_proportion));
        assertEquals("冷链运输", text(row, R.id.tv_corp_associated_company_scope));
        // The query "维修" must narrow the three companies to the single repair company.
        type(screen, R.id.et_search_search, "维修");
        click(screen.findViewById(R.id.btn_query));
        waitUntil(() -> adapter(list).getCount() == 1);
        assertEquals("示范汽车维修有限公司", text(adapter(list).getView(0, null, list), R.id.tv_corp_associated_company));
    }

    /** A search while the next page of companies is still loading: the list shows the found company alone. */
    @Test
    public void aSearchWhileTheNextPageLoadsShowsOnlyItsCompanies() {
        // Numbered copies of the storage company make the list longer than one page: the first
        // page then holds eight rows and a further page remains.
        addNumberedCopies("companies", "glgsmc", "示范仓储有限公司", "glgsmc", "示范仓储%d有限公司");
        AssociatedCompanyActivity screen = openTile(R.id.rd_menu_person, R.id.tv_glqy, AssociatedCompanyActivity.class);
        ListView list = screen.findViewById(R.id.lst_company);
        waitUntil(() -> rows(list).size() == 8);
        // While this thread holds the store's monitor, the page request cannot be answered, so the
        // search is sent before that page comes back.
        synchronized (server.store()) { // the server holds the next page while the user searches
            askForTheNextPage(list);
            type(screen, R.id.et_search_search, "维修");
            click(screen.findViewById(R.id.btn_query));
        }
        waitUntil(() -> column(list, R.id.tv_corp_associated_company).contains("示范汽车维修有限公司"));
        // settle lets the held page arrive after the search results; assertRows then proves it was
        // not appended to them.
        settle();
        assertRows(list, R.id.tv_corp_associated_company, "示范汽车维修有限公司");
    }

    @Test
    public void scrollingToTheEndOfTheMessagesLoadsTheNextPage() {
        // zhangsan has four seeded messages, so these 21 (numbered 10 to 30) make 25, which is one
        // full page of 20 and a second page of 5.
        loginAs("zhangsan", "123456");
        for (int i = 10; i < 31; i++) {
            JSONObject row = new JSONObject();
            row.put("account", "zhangsan");
            row.put("c_bwnr", "通知" + i);
            // Every minute is two digits, from 08:10 to 08:30, so the times sort in the same order
            // as the numbers.
            row.put("d_fssj", "2026-11-01 08:" + i + ":00");
            server.store().add("messages", row);
        }
        MsgLstActitivy screen = start(MsgLstActitivy.class);
        ListView list = screen.findViewById(R.id.lst_result);
        waitUntil(() -> adapter(list) instanceof MsgLstAdapter);
        assertEquals(20, adapter(list).getCount());
        // The single footer marks that more pages remain.
        assertEquals(1, list.getFooterViewsCount());
        // Selecting the last position, which is the footer, triggers the next page request.
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> adapter(list).getCount() == 25);
        // Newest first puts the earliest added message, "通知10" at 08:10, last at index 24.
        assertEquals("通知10", ((MsgBean) adapter(list).getItem(24)).getContent());
        // After the last page the footer is removed and a toast says that all data is loaded.
        assertEquals(0, list.getFooterViewsCount());
        assertEquals("数据已全部加载", lastToast());
        // a pull to refresh starts again from the newest page
        ListAdapter paged = adapter(list);
        screen.onRefresh();
        // onRefresh sets a new adapter, so waiting for a different instance shows the reload has
        // finished.
        waitUntil(() -> adapter(list) != paged);
        assertEquals(20, adapter(list).getCount());
    }

    @Test
    public void withoutMessagesTheListSaysSo() {
        loginAs("lisi", "654321");
        // The test relies on removing this found row to leave lisi with no messages.
        server.store().remove("messages", server.store().find("messages", "account", "lisi"));
        MsgLstActitivy screen = start(MsgLstActitivy.class);
        ListView list = screen.findViewById(R.id.lst_result);
        waitUntil(() -> adapter(list) instanceof NoDataAdapter);
        // With no rows the list switches to NoDataAdapter, whose single item is the empty text.
        assertEquals("无消息数据", adapter(list).getItem(0));
    }

    @Test
    public void aNameWithoutMatchShowsNoCompanies() {
        loginAs("zhangsan", "123456");
        AssociatedCompanyActivity screen = start(AssociatedCompanyActivity.class);
        ListView list = screen.findViewById(R.id.lst_company);
        waitUntil(() -> adapter(list).getCount() == 3);
        type(screen, R.id.et_search_search, "航空");
        click(screen.findViewById(R.id.btn_query));
        waitUntil(() -> lastToast().equals("没有关联公司信息"));
        // A search without matches empties the company adapter to zero rows instead of swapping in
        // a no-data row.
        assertEquals(0, adapter(list).getCount());
    }

    /** Status -2 (the session ended by logging out elsewhere): a toast and back to login, on each screen. */
    @Test
    public void anEndedSessionLeadsBackToLogin() {
        loginAs("zhangsan", "123456");
        endSession();
        // The same ended session is checked on each of the three screens in turn.
        for (Class<? extends Activity> screen : Arrays.asList(MsgLstActitivy.class, AssociatedCompanyActivity.class, CorpActivity.class)) {
            start(screen);
            // Each screen must start LoginActivity, show the session toast and leave the stored
            // token empty.
            assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
            assertEquals("登录已失效，请重新登录", lastToast());
            assertTrue(storedUser().getToken().isEmpty());
        }
    }
}
