/*
 * Drives the LED torch through Robolectric's camera and surface shadows. cameraOffers sets the
 * flash modes the fake camera reports. createPreviewSurface fires the surface callbacks and waits
 * until the camera is open and previewing. The tests then check the starting effect, power-off,
 * the LED toggle, rotation, and the screen without flash modes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.selrirel.android.flashlight.Flashlight;
import com.selrirel.android.flashlight.Launch;
import com.selrirel.android.flashlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class LedTorchTest {
    /** The phone's part: its camera reports these flash modes. */
    public static void cameraOffers(String... flashModes) {
        // The modes are set through a camera opened and released here. The tests rely on them
        // still being reported when the app opens the camera later.
        Camera camera = Camera.open();
        ShadowCamera.ShadowParameters parameters = Shadow.extract(camera.getParameters());
        parameters.setSupportedFlashModes(flashModes);
        camera.release();
    }

    /** The host's part: the preview surface comes into being. Returns the app's camera flash. */
    static CameraFlash createPreviewSurface(Flashlight flashlight) {
        PreviewSurface surface = (PreviewSurface) ((FrameLayout) flashlight.findViewById(R.id.tempframe)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // CameraOpenTask opens the camera on a background thread, then starts the preview.
        for (int i = 0; i < 100 && !(surface.flash.camera != null && shadowOf(surface.flash.camera).isPreviewing()); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
        return surface.flash;
    }

    @Test
    public void ledTorchLightsThroughThePreviewAndPowerTurnsItOff() {
        cameraOffers("off", "torch");
        ActivityController<Flashlight> controller = Launch.app();
        Flashlight flashlight = controller.get();
        assertTrue(flashlight.getPreferences(0).getBoolean("KEY_CAMERA_AVAILABLE", false));
        // With "torch" among the modes, the camera is marked available and the app starts in
        // effect 21. Without flash modes it starts in 20.
        assertEquals(21, Flashlight.getEffect(flashlight));

        CameraFlash flash = createPreviewSurface(flashlight);
        Camera camera = flash.camera;
        assertEquals("torch", camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());

        // Power off turns the flash mode to "off", stops the preview, releases the camera and
        // clears flash.camera.
        flashlight.findViewById(R.id.btn_turnon).performClick();
        assertEquals("off", camera.getParameters().getFlashMode());
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
        assertNull(flash.camera);

        // The LED button toggles between effects 20 and 21.
        flashlight.findViewById(R.id.btn_flash).performClick();
        assertEquals(20, Flashlight.getEffect(flashlight));
        flashlight.findViewById(R.id.btn_flash).performClick();
        assertEquals(21, Flashlight.getEffect(flashlight));

        // After rotating to landscape the effect stays 21, and the same preview view sits in the
        // tempframe found on the activity the test holds.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(21, Flashlight.getEffect(flashlight));
        assertSame(flashlight.findViewById(R.id.tempframe), flash.previewView.getParent());
    }

    @Test
    public void withoutFlashModesLedModeIsNotOffered() {
        cameraOffers();
        Flashlight flashlight = Launch.app().get();
        assertFalse(flashlight.getPreferences(0).getBoolean("KEY_CAMERA_AVAILABLE", true));
        assertEquals(20, Flashlight.getEffect(flashlight));
        // INVISIBLE rather than GONE, so the button keeps its place in the layout. The picker then
        // lists 14 effects, starting with 20.
        assertEquals(View.INVISIBLE, flashlight.findViewById(R.id.btn_flash).getVisibility());
        flashlight.findViewById(R.id.btn_effect).performClick();
        EffectPickerDialog picker = (EffectPickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(14, picker.items.size());
        assertEquals(20, picker.items.get(0).get("effect"));
    }
}
