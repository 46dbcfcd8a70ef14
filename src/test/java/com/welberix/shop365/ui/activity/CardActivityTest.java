/*
 * Drives the bank card screen through its three states. First it sends a user with no pay password
 * to the pay-password screen. Next it rejects incomplete or invalid card forms one field at a
 * time. Finally it binds and then changes the card, and each save is confirmed with the pay
 * password. The card number is shown masked, except for its last four digits.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welberix.shop365.R;

import org.junit.Test;

/** J59: the bank card screen, its pay-password gate, binding and changing the card. */
public class CardActivityTest extends WalletTestBase {

    /**
     * Fills all four fields in form order and then submits, so every call re-runs the full
     * validation against the values given.
     */
    private static void fill(Activity edit, String card, String bank, String branch, String name) {
        type(edit, R.id.cardNumberEdit, card);
        type(edit, R.id.bankNameEdit, bank);
        type(edit, R.id.bankBranchEdit, branch);
        type(edit, R.id.accountNameView, name);
        tap(edit, "提交");
    }

    @Test
    public void cardIsBoundAfterTheChecksAndChangedWithThePayPassword() {
        loggedIn("13800090161");
        Activity card = start(CardActivity.class);
        assertTrue(texts(root(card)).contains("未绑定银行卡"));
        tap(card, "添加银行卡");
        assertEquals("请先设置支付密码", toast());
        assertEquals(".ui.activity.PayPassActivity", startedName(card));

        // Once payer has been called for the same number, the same tap opens the edit form rather
        // than the prompt.
        payer("13800090161", 0, 0);
        tap(card, "添加银行卡");
        Activity edit = next(card);
        // Each row gives card number, bank, branch and name, then the expected toast. Rows follow
        // the order of the screen's checks, so each fails on exactly one new field. The second
        // row's number differs from the accepted one only in its last digit.
        String[][] wrong = {{"", "", "", "", "请输入卡号"}, {"6222021234567890", "", "", "", "银行卡号校验不通过"},
                {"6222021234567894", "", "", "", "请输入银行名称"}, {"6222021234567894", "工商银行", "", "", "请输入开户行"},
                {"6222021234567894", "工商银行", "北京分行", "", "请输入姓名"}};
        for (String[] c : wrong) {
            fill(edit, c[0], c[1], c[2], c[3]);
            assertEquals(c[4], toast());
        }
        fill(edit, "6222021234567894", "工商银行", "北京分行", "张三");
        // Submitting a valid form only asks for the pay password; the save toast and the finishing
        // screen follow its entry.
        payPassword(PAY);
        assertEquals("保存成功", toast());
        assertTrue(edit.isFinishing());

        card = start(CardActivity.class);
        // The masked number keeps the last four digits, and the groups are separated by full-width
        // spaces.
        assertEquals("****　****　****　7894", text(card, R.id.card_number_text));
        tap(card, "更改银行卡");
        edit = next(card);
        // The change form opens prefilled with the bound account name.
        assertEquals("张三", text(edit, R.id.accountNameView));
        fill(edit, "4111111111111111", "建设银行", "上海分行", "张三");
        payPassword(PAY);
        card = start(CardActivity.class);
        assertEquals("建设银行", text(card, R.id.bank_name_text));
        assertEquals("****　****　****　1111", text(card, R.id.card_number_text));
    }
}
