/*
 * Shows each view of the add-device wizard inside the test activity of the ViewTest base. It
 * checks what each view shows, how its animations finish, and the answers it passes on through
 * callbacks or posted events. Time-based behaviour is driven by idling the main looper for set
 * spans, so fades, delays and guarded taps play out without real waiting. The OCR test feeds text
 * blocks straight into the detector processor and reads back the scanned-code events collected in
 * the base class's posted list.
 */
package com.component.svara.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.component.svara.R;
import com.component.svara.events.CancelStandardWizardEvent;
import com.component.svara.events.FinaliseStandardWizardEvent;
import com.component.svara.events.ProfessionalModeSelectedEvent;
import com.component.svara.events.ScannedCodeEvent;
import com.component.svara.utils.OcrDetectorProcessor;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The views of the add-device wizard: what they show, and the answers they pass on.
 */
public class AddDeviceViewsTest extends ViewTest {

    @Test
    public void wizardViewsShowTheirTextsAndReportWhenDone() {
        ConnectionErrorView tips = show(new ConnectionErrorView(activity));
        assertTrue(((TextView) tips.findViewById(R.id.fourth_tip_text_view)).getText().toString().contains("Manufacturer"));
        show(new EnterSerialNumberInformationView(activity));
        DeviceScanView scan = show(new DeviceScanView(activity));
        // An empty callback is enough here, since the check is only that the information ends
        // fully visible and opaque.
        scan.informationFadeInAndSlideUp(() -> { });
        View found = scan.findViewById(R.id.device_scan_information);
        assertTrue(found.getVisibility() == View.VISIBLE && found.getAlpha() == 1);
        show(new LoadingSpinnerView(activity));

        EnterDeviceNameView name = show(new EnterDeviceNameView(activity));
        List<String> done = new ArrayList<>();
        name.showKeyboardAndEnterName(value -> done.add("name " + value));
        EditText nameText = name.findViewById(R.id.device_name_edit_text);
        nameText.setText("Kitchen");
        // Pressing done on the keyboard passes the typed name to the callback exactly once.
        nameText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("[name Kitchen]", done.toString());

        // The camera hint's animation and the professional end screen each report when over.
        CameraPreview camera = show(new CameraPreview(activity));
        ProfessionalWizardCompleteView complete = new ProfessionalWizardCompleteView(activity);
        // The complete view is added beside the camera preview so that both of their delays run
        // off the same looper idle.
        complete.viewHasBeenShownLongEnoughCallback(() -> done.add("complete shown"));
        ((ViewGroup) camera.getParent()).addView(complete);
        camera.animateTextDownAndFadeOut(() -> done.add("camera text"));
        // Two seconds covers both the camera hint's animation and the complete view's
        // shown-long-enough delay. The list order shows that the camera text reports first.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("[name Kitchen, camera text, complete shown]", done.toString());
    }

    @Test
    public void stepAndCompleteViewsPassOnTheAnswers() {
        List<String> answers = new ArrayList<>();
        StepWizardView step = show(new StepWizardView(activity));
        step.setYesCallback(view -> answers.add("yes"));
        step.setNoCallBack(view -> answers.add("no"));
        click(step.findViewById(R.id.step_wizard_yes_button));
        // The yes answer is not passed on by the click itself; it arrives only once the fade-out
        // has run.
        assertTrue(answers.isEmpty());
        // More taps while the step fades out answer nothing.
        tap(step.findViewById(R.id.step_wizard_yes_button));
        tap(step.findViewById(R.id.step_wizard_no_button));
        // After 750 ms only the first yes has been delivered, and the taps made during the fade
        // add nothing.
        ShadowLooper.idleMainLooper(750, TimeUnit.MILLISECONDS);
        // Showing the step again lets it take answers once more, and a no tapped 250 ms later is
        // passed on.
        show(step);
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        tap(step.findViewById(R.id.step_wizard_no_button));
        ShadowLooper.idleMainLooper(750, TimeUnit.MILLISECONDS);
        assertEquals("[yes, no]", answers.toString());

        StandardWizardCompleteView complete = show(new StandardWizardCompleteView(activity));
        complete.setCompleteText("Multi mode");
        assertEquals("Multi mode", ((TextView) complete.findViewById(R.id.standard_wizard_complete_text)).getText().toString());
        click(complete.findViewById(R.id.standard_wizard_complete_finalise_button));
        click(complete.findViewById(R.id.standard_wizard_complete_cancel_button));
        // Each button posts exactly one event of its own type.
        assertEquals(1, count(FinaliseStandardWizardEvent.class));
        assertEquals(1, count(CancelStandardWizardEvent.class));
    }

    @Test
    public void serialKeyboardEnablesConnectAtEightDigits() {
        EnterSerialNumberKeyboardView keyboard = show(new EnterSerialNumberKeyboardView(activity));
        List<String> connects = new ArrayList<>();
        keyboard.setConnectOnClickCallback(view -> connects.add(keyboard.getSerialCode()));
        View connect = keyboard.findViewById(R.id.keyboard_connect_frame);

        keyboard.setSerialCode("1234567");
        assertFalse(connect.isEnabled());
        // With seven digits the connect frame is disabled, and tapping it calls nothing; the list
        // ends up holding only the eight-digit code.
        tap(connect);
        keyboard.setSerialCode("12345678");
        assertTrue(connect.isEnabled());
        tap(connect);
        assertEquals("[12345678]", connects.toString());
    }

    @Test
    public void professionalModeChoicePostsTheMode() {
        ProfessionalModeSelectionView view = show(new ProfessionalModeSelectionView(activity));
        click(view.findViewById(R.id.professional_mode_selection_radiobutton_wall_t_mode));
        click(view.findViewById(R.id.professional_mode_selection_continue_frame));
        // The wall-T mode choice posts mode 2.
        assertEquals(2, last(ProfessionalModeSelectedEvent.class).getMode());
    }

    @Test
    public void ocrProcessorPostsOnlySixToNineDigitTexts() {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        // The spaced "1234 5678" passes as 12345678. The 5-digit and 10-digit texts and the one
        // with letters post nothing.
        String[] texts = {"1234 5678", "123456", "123456789", "12345", "1234567890", "SN 12345678"};
        for (int i = 0; i < texts.length; i++) {
            blocks.put(i, new TextBlock(texts[i]));
        }
        new OcrDetectorProcessor().receiveDetections(new Detector.Detections<>(blocks));

        List<String> codes = new ArrayList<>();
        for (Object event : posted) {
            codes.add(((ScannedCodeEvent) event).getScannedCode());
        }
        // The codes appear in the order of their block keys.
        assertEquals("[12345678, 123456, 123456789]", codes.toString());
    }
}
