/*
 * Robolectric tests of the profile, KYC upload and help desk screens, driven through their views
 * against the test server. Small helpers open the profile for the verified user 9876543210 and
 * read the stored KYC documents of the pending user 9876500005. Another helper presses a document
 * row's upload button, and a last one waits for the dialog that opens. Pictures are chosen through
 * pickImage and files through pickFile, which answers the activity's file picker with a registered
 * content stream. Uploads are then checked by stored names that end in the picked file name.
 */
package com.dranolio.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.activity.AddChangesReqActivity;
import com.dranolio.app.activity.AddComplaintBoxActivity;
import com.dranolio.app.activity.ChangeRequestActivity;
import com.dranolio.app.activity.ComplaintBoxActivity;
import com.dranolio.app.activity.ContactMatrixActivity;
import com.dranolio.app.activity.ConversationActivity;
import com.dranolio.app.activity.LoginActivity;
import com.dranolio.app.activity.MainActivity;
import com.dranolio.app.activity.ProfileActivity;
import com.dranolio.app.activity.ProviderCCActivity;
import com.dranolio.app.activity.UpdateBankActivity;
import com.dranolio.app.activity.UpdateKYCActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;

import im.crisp.client.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestCase {

    /**
     * Logs in, opens Profile from the drawer and returns only once the user's name is shown, so
     * callers see loaded data.
     */
    private ProfileActivity openProfile() {
        MainActivity main = loginAs("9876543210", "ravi@123");
        AccountTest.openDrawerItem(main, "Profile");
        ProfileActivity profile = follow(main);
        until("the profile", () -> text(profile, R.id.my_profile_top_name_text_view).equals("Ravi Kumar"));
        return profile;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> kycDocs() {
        return (Map<String, Object>) server.store().userByMobile("9876500005").get("kyc_docs");
    }

    /** Taps the upload button of the KYC document's row. */
    private static void upload(UpdateKYCActivity kyc, String document) {
        clickRow(kyc.findViewById(R.id.update_kyc_recycler_view), document, R.id.layout_update_kyv_btn_upload_text_view);
    }

    /**
     * Waits until a dialog holding the given view id is shown, then returns it so the caller can
     * click inside it.
     */
    private static Dialog kycDialog(int id) {
        until("the upload dialog", () -> shownDialogWith(id) != null);
        return shownDialogWith(id);
    }

    @Test
    public void profileShowsKycMessageChangesPictureAndBank() {
        ProfileActivity profile = openProfile();
        assertEquals("Your KYC is verified. All services are open to you.", dialogMessage());
        assertEquals("ABCDE1234F", text(profile, R.id.my_profile_pan_card_text_view));

        // After the picture upload the profile reloads and shows the KYC message again; the stored
        // name ends with the picked file name.
        profile.findViewById(R.id.profile_pick_container_layout).performClick();
        pickImage(profile, "me.png");
        awaitMessage("Profile picture updated");
        awaitMessage("Your KYC is verified. All services are open to you.");
        assertTrue(server.store().userByMobile("9876543210").get("profile_img").toString().endsWith("_me.png"));

        profile.findViewById(R.id.btn_update_bank_details_text_view).performClick();
        UpdateBankActivity bank = follow(profile);
        // The saved bank is SBI; choosing ICICI Bank fills its IFSC code, and a passbook image is
        // required before the update goes through.
        assertEquals("State Bank of India", text(bank, R.id.update_bank_select_bank_text_view));
        bank.findViewById(R.id.update_bank_select_bank_text_view).performClick();
        pick("ICICI Bank");
        assertEquals("ICIC0000001", text(bank, R.id.input_update_bank_ifsc_code));
        fill(bank, R.id.input_update_bank_account_no, "000401234567");
        bank.findViewById(R.id.btn_update_bank).performClick();
        assertEquals("Select passbook image", ShadowToast.getTextOfLatestToast());
        bank.findViewById(R.id.update_bank_passbook_image_view).performClick();
        pickImage(bank, "passbook.png");
        bank.findViewById(R.id.btn_update_bank).performClick();
        // A successful update finishes the bank screen; its result goes back to the profile, and
        // reopening shows the new bank and account number.
        assertEquals("Bank details updated", tapDialog());
        assertTrue(bank.isFinishing());
        returnResult(profile, bank);
        awaitMessage("Your KYC is verified. All services are open to you.");
        profile.findViewById(R.id.btn_update_bank_details_text_view).performClick();
        UpdateBankActivity again = follow(profile);
        assertEquals("ICICI Bank", text(again, R.id.update_bank_select_bank_text_view));
        assertEquals("000401234567", text(again, R.id.input_update_bank_account_no));
    }

    @Test
    public void kycUploadsEachDocumentFromAPictureOrAFile() {
        // This user's login leads straight to the profile with the pending message instead of the
        // main screen.
        LoginActivity login = openLogin();
        submitLogin(login, "9876500005", "kyc@123");
        until("the profile of a user whose KYC is pending", () -> started(login));
        ProfileActivity profile = follow(login);
        assertEquals("Your KYC is pending. Upload your documents from Update KYC.", dialogMessage());
        profile.findViewById(R.id.btn_update_kyc_text_view).performClick();
        UpdateKYCActivity kyc = follow(profile);
        RecyclerView documents = kyc.findViewById(R.id.update_kyc_recycler_view);
        // Six rows: the Aadhar card and the five documents handled in the loop below.
        until("the documents", () -> documents.getAdapter().getItemCount() == 6);

        upload(kyc, "Aadhar Card");
        Dialog aadhar = kycDialog(R.id.dialog_update_kyc_docs_btn_upload);
        // Uploading with only the front picked is refused; once the back is picked too, both sides
        // are stored in front-back order.
        aadhar.findViewById(R.id.dialog_update_kyc_docs_select_front_aadhar_text_view).performClick();
        pickImage(kyc, "front.png");
        aadhar.findViewById(R.id.dialog_update_kyc_docs_btn_upload).performClick();
        assertEquals("Select Aadhar Image", ShadowToast.getTextOfLatestToast());
        aadhar.findViewById(R.id.dialog_update_kyc_docs_select_back_aadhar_text_view).performClick();
        pickImage(kyc, "back.png");
        aadhar.findViewById(R.id.dialog_update_kyc_docs_btn_upload).performClick();
        assertEquals("Aadhar card uploaded", dialogMessage());
        String[] sides = kycDocs().get("Aadhar Card").toString().split(" ");
        assertTrue(sides[0].endsWith("_front.png"));
        assertTrue(sides[1].endsWith("_back.png"));
        until("the Aadhar card in screening", () -> row(documents, "Aadhar Card") != null && texts(row(documents, "Aadhar Card")).contains("Screening"));

        // Each row holds the document name, whether it is picked as an image or a file, and the
        // success message. Uploading before picking gives a Select toast. The file name is the
        // document name with dashes plus .pdf or .png, for example GST-Certificate.pdf.
        String[][] others = {{"Pan Card", "image", "Pan Card uploaded"}, {"GST Certificate", "file", "GST Certificate uploaded"},
                {"Shop Act Certificate", "image", "Shop Act Certificate uploaded"}, {"Incorporation Certificate", "file", "Incorporation Certificate uploaded"},
                {"Service Agreement", "file", "Service Agreement uploaded"}};
        for (String[] doc : others) {
            upload(kyc, doc[0]);
            Dialog dialog = kycDialog(R.id.dialog_update_kyc_other_docs_btn_upload);
            dialog.findViewById(R.id.dialog_update_kyc_other_docs_btn_upload).performClick();
            assertEquals("Select " + doc[0], ShadowToast.getTextOfLatestToast());
            String name = doc[0].replace(' ', '-') + (doc[1].equals("file") ? ".pdf" : ".png");
            if (doc[1].equals("file")) {
                dialog.findViewById(R.id.dialog_update_kyc_other_docs_select_pdf_text_view).performClick();
                pickFile(kyc, name);
            } else {
                dialog.findViewById(R.id.dialog_update_kyc_other_docs_select_text_view).performClick();
                pickImage(kyc, name);
            }
            dialog.findViewById(R.id.dialog_update_kyc_other_docs_btn_upload).performClick();
            assertEquals(doc[2], dialogMessage());
            assertTrue(kycDocs().get(doc[0]).toString().endsWith(name));
        }
        // Once every upload is in, no row still reads Pending.
        until("every document in screening", () -> row(documents, "Pending") == null);
    }

    /** Picks a document through the system's file picker that the activity opened. */
    private static void pickFile(Activity activity, String name) {
        // The picker must ask for any type; the returned uri is registered with readable content
        // so the upload can open it, and the result comes back as RESULT_OK with that uri as data.
        Intent getContent = nextStarted(activity);
        assertEquals("*/*", getContent.getType());
        Uri file = Uri.parse("content://documents.test/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(file, new ByteArrayInputStream("%PDF-1.4".getBytes()));
        shadowOf(activity).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(file));
    }

    @Test
    public void helpDeskListsContactsCareNumbersRequestsComplaintsAndChat() throws IOException {
        MainActivity main = loginAs("9876543210", "ravi@123");
        main.findViewById(R.id.view_help_desk_lin_layout).performClick();
        // Lets the help desk list lay out before its rows are clicked.
        idle();
        RecyclerView desk = main.findViewById(R.id.help_desk_recycler_view);

        clickRow(desk, "Contact Matrix", R.id.layout_help_desk_click_rel_layout);
        ContactMatrixActivity contacts = follow(main);
        // Tapping a contact's phone starts a dial intent with a tel: uri for that number.
        clickRow(contacts.findViewById(R.id.contact_matrix_recycler_view), "9000000001", R.id.layout_contact_matrix_phone_text_view);
        assertEquals(Uri.parse("tel:9000000001"), nextStarted(contacts).getData());

        clickRow(desk, "Provider CC No.", R.id.layout_help_desk_click_rel_layout);
        ProviderCCActivity care = follow(main);
        assertNotNull(row(care.findViewById(R.id.provider_cc_recycler_view), "18002086633"));

        clickRow(desk, "Change Request", R.id.layout_help_desk_click_rel_layout);
        ChangeRequestActivity changes = follow(main);
        until("no change request yet", () -> text(changes, R.id.layout_error_message_text_view).equals("No change request yet"));
        shadowOf(changes).clickMenuItem(R.id.action_add_payment_req);
        AddChangesReqActivity change = follow(changes);
        // Choosing Email fills the old value with the user's current email and gives the new-value
        // field an email keyboard.
        change.findViewById(R.id.select_changes_req_type_text_view).performClick();
        pick("Email");
        assertEquals("ravi@shop.example", text(change, R.id.input_changes_request_old_value));
        assertEquals("an email keyboard", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) change.findViewById(R.id.input_changes_request_new_value)).getInputType());
        fill(change, R.id.input_changes_request_new_value, "ravi.kumar@shop.example");
        change.findViewById(R.id.btn_proceed_changes_request).performClick();
        assertEquals("Change request submitted", dialogMessage());
        // An old value that differs from the stored email makes the server refuse the request.
        fill(change, R.id.input_changes_request_old_value, "old@shop.example");
        change.findViewById(R.id.btn_proceed_changes_request).performClick();
        assertEquals("The old value does not match your email id", dialogMessage());
        ChangeRequestActivity listed = launch(ChangeRequestActivity.class, new Intent());
        clickRow(listed.findViewById(R.id.change_request_recycler_view), "ravi.kumar@shop.example", 0);

        clickRow(desk, "Complaint Box", R.id.layout_help_desk_click_rel_layout);
        ComplaintBoxActivity complaints = follow(main);
        until("no complaint yet", () -> text(complaints, R.id.layout_error_message_text_view).equals("No complaint yet"));
        shadowOf(complaints).clickMenuItem(R.id.action_add_payment_req);
        AddComplaintBoxActivity complaint = follow(complaints);
        fill(complaint, R.id.input_subject_complaint_box, "Recharge not received");
        // An empty description is marked on its field. Once it is filled and a screenshot
        // attached, the server answers with a complaint number starting with CMP. Its report then
        // returns the stored attachment.
        complaint.findViewById(R.id.btn_proceed_complaint_box).performClick();
        assertEquals("Enter complaint", ((android.widget.EditText) complaint.findViewById(R.id.input_complaint_description)).getError().toString());
        fill(complaint, R.id.input_complaint_description, "Airtel recharge of 299 is not credited");
        complaint.findViewById(R.id.select_complaint_box_slip_lin_layout).performClick();
        pickImage(complaint, "screenshot.png");
        complaint.findViewById(R.id.btn_proceed_complaint_box).performClick();
        assertTrue(dialogMessage().startsWith("Complaint CMP"));
        assertTrue(api().getComplaintReport("9876543210", "ravi@123").execute().body().getComplaintBoxDataList().get(0).getAttachment().endsWith("_screenshot.png"));
        ComplaintBoxActivity raised = launch(ComplaintBoxActivity.class, new Intent());
        // The raised complaint's attachment opens in a full-view picture dialog.
        clickRow(raised.findViewById(R.id.complaint_box_recycler_view), "Recharge not received", R.id.layout_complaint_box_view_attachment_text_view);
        until("the attachment", () -> shownDialogWith(R.id.layout_full_view_pic_image_view) != null);

        clickRow(desk, "Live Chat", R.id.layout_help_desk_click_rel_layout);
        // Live Chat opens a screen that at once starts the chat library's ChatActivity.
        ConversationActivity chat = follow(main);
        assertEquals(ChatActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
    }
}
