/*
 * Runs a camera preview with a flash mode set so the camera flash stays lit, using reflection for
 * Camera.Parameters and Camera methods the running platform may lack. showPreview shows the
 * surface and, once PreviewSurface reports it ready, runs CameraOpenTask, which opens the camera
 * in the background and then calls startPreview. startPreview picks modes through
 * detectFlashModes, sets the lowest frame rate and narrowest size, and starts the preview.
 * stopFlash turns the flash off and releases the camera. The camera, pendingStart and surfaceReady
 * fields are shared with PreviewSurface, CameraOpenTask and AutoFocusListener.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Handles all camera setup 'n stuff. uses reflection for 2.0+android
 */
public final class CameraFlash implements PreviewCallback {
	/**
	 * Guards opening, releasing and configuring camera; PreviewSurface takes the same lock when
	 * the surface goes away.
	 */
	final Object cameraLock = new Object();
    Camera camera;
    
	SurfaceView previewView;
    /**
     * Set when a start was asked for before the surface existed, and again after startPreview
     * runs. It is cleared by stopFlash, and surfaceCreated checks it to call showPreview.
     */
    boolean pendingStart;
    boolean surfaceReady;
    boolean previewStarted;
    
    /**
     * Set by detectFlashModes. An unreadable list clears it, while a list with none of the wanted
     * modes leaves the earlier value in place.
     */
    String focusMode;
    String flashMode;

	/**
	 * The lookups run in order and stop at the first missing method, so that field and every later
	 * one stay null. Each helper below checks its field and then does nothing or returns null.
	 */
	static Method getFlashModesMethod;
	static Method getFocusModesMethod;
	static Method setFlashModeMethod;
	static Method setFocusModeMethod;
	static Method getPreviewFrameRatesMethod;
	static Method getPreviewSizesMethod;
	static Method cancelAutoFocusMethod;

	static {
		try {
			getFlashModesMethod = Camera.Parameters.class.getMethod("getSupportedFlashModes");
			getFocusModesMethod = Camera.Parameters.class.getMethod("getSupportedFocusModes");
			setFlashModeMethod = Camera.Parameters.class.getMethod("setFlashMode", String.class);
			setFocusModeMethod = Camera.Parameters.class.getMethod("setFocusMode", String.class);
			getPreviewFrameRatesMethod = Camera.Parameters.class.getMethod("getSupportedPreviewFrameRates");
			getPreviewSizesMethod = Camera.Parameters.class.getMethod("getSupportedPreviewSizes");
			cancelAutoFocusMethod = Camera.class.getMethod("cancelAutoFocus");
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public CameraFlash(Context context, FrameLayout previewContainer) {
        previewView = new PreviewSurface(this, context);
        previewContainer.addView(previewView);
	}

    // 0 nothing detected
    // 1 flash detected
    // 2 forced on thing detected
    // 3 camera open failed
	public final int detectFlashModes() {
		int detected = 0;
		// Below ECLAIR nothing is read and 0 is returned. Otherwise the camera is opened only if
		// none is held yet, and it stays open for the caller.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			if (camera == null) {
				camera = Camera.open();
				if (camera == null) {
					return 3;
				}
			}
	        Parameters params = camera.getParameters();
	        List<String> modes = readFlashModes(params);
	        List<String> focusModes = readFocusModes(params);
	        // logs device specific data
	        Log.d("flashlight", "build" + Build.MANUFACTURER + "/" + Build.DEVICE + "mode" + modes + "/" + focusModes);
	        if (modes == null) {
	        	flashMode = null;
	        } else if (modes.contains(Parameters.FLASH_MODE_TORCH)) {
	        	flashMode = Parameters.FLASH_MODE_TORCH;
	        } else if (modes.contains(Parameters.FLASH_MODE_ON)) {
	        	flashMode = Parameters.FLASH_MODE_ON;
	        }
	        // Torch is tried on the camera at once; if setParameters throws, FLASH_MODE_ON is used
	        // instead.
	        if (Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
	        	if (Build.DEVICE.equals("ef12s") && Build.MANUFACTURER.equals("PANTECH")) {
	        		// torch mode is not used on this device
	        		flashMode = Parameters.FLASH_MODE_ON;
	        	} else {
		        	try {
		        		applyFlashMode(params, flashMode);
		        		camera.setParameters(params);
		        	} catch (Exception e) {
		        		flashMode = Parameters.FLASH_MODE_ON;
		        	}
	        	}
	        }
	        if (focusModes == null) {
	        	focusMode = null;
	        } else if (Parameters.FLASH_MODE_TORCH.equals(flashMode) && focusModes.contains(Parameters.FOCUS_MODE_INFINITY)) {
	        	focusMode = Parameters.FOCUS_MODE_INFINITY;
	        } else if (focusModes.contains(Parameters.FOCUS_MODE_AUTO)) {
	        	focusMode = Parameters.FOCUS_MODE_AUTO;
	        }
	        // Example: a list with only FLASH_MODE_ON gives 2, a torch mode that setParameters
	        // accepted gives 1, and an unreadable list gives 0.
	        if (flashMode != null) {
	        	if (flashMode.equals(Parameters.FLASH_MODE_ON)) {
	        		detected = 2;
	        	} else {
	        		detected = 1;
	        	}
	        }
		}
		return detected;
	}
	
	/**
	 * A view can have only one parent, so the preview surface is removed from its old FrameLayout
	 * before it is added to the new one.
	 */
	public final void attachPreview(FrameLayout previewContainer) {
		if (previewView.getParent() != null) {
			((FrameLayout)previewView.getParent()).removeView(previewView);
		}
		previewContainer.addView(previewView);
	}
	
	/**
	 * Any camera already held is released before a new one is opened. Returns false when open
	 * returns null or throws.
	 */
	final boolean openCamera() {
		synchronized (cameraLock) {
			try {
				releaseCamera();
				camera = Camera.open();
				if (camera == null) return false;
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	
	final void releaseCamera() {
		synchronized (cameraLock) {
			// The Camera object is a shared resource, so it is released here.
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
	}
	
	public final void showPreview() {
		previewView.setVisibility(View.VISIBLE);
		// Without a ready surface the start is deferred: pendingStart makes surfaceCreated call
		// this method again.
		if (surfaceReady) {
			new CameraOpenTask(this).execute(new Integer[0]);
		} else {
			pendingStart = true;
		}
	}
	
	/**
	 * The flag comes from CameraOpenTask. False means the background open failed, and one more
	 * open is tried here.
	 */
	public final void startPreview(boolean cameraAlreadyOpen) {
		synchronized (cameraLock) {
			try {
				if (!cameraAlreadyOpen)
					openCamera();
				try {
						// If the holder cannot be set, the camera is released and the method
						// returns without a preview.
						camera.setPreviewDisplay(previewView.getHolder());
				} catch (IOException e) {
					releaseCamera();
					previewStarted = false;
					return;
				}
			} catch (Exception e) {
			}
			if (camera != null) {
				try {
					// On 0 this returns early, with the camera still open and pendingStart
					// unchanged.
					int detected = detectFlashModes();
					if (detected == 0) {
						return;
					}
					Parameters settings = camera.getParameters();
			        List<Integer> rates = readPreviewFrameRates(settings);
			        List<Camera.Size> sizes = readPreviewSizes(settings);
			        
			        int bestFrameRate;
			        if (rates != null) {
						// Picks the lowest listed rate, starting from 100; for example, rates 15,
						// 24 and 30 give 15. If the list cannot be read, 15 is used.
						int smallest = 100;
						for (int r : rates) {
							if (r < smallest) smallest = r; 
						}
						bestFrameRate = smallest;
			        } else {
			        	bestFrameRate = 15;
			        }
			        settings.setPreviewFrameRate(bestFrameRate);

					// Keeps the first size with the smallest width. For example, 640x480, 320x240
					// and 320x200 give 320x240, because a later tie does not replace it.
					Camera.Size size = null;
					for (Camera.Size s : sizes) {
						if (size == null) {
							size = s;
						} else if (s.width < size.width){
							size = s;
						}
					}

		        	settings.setPreviewSize(size.width, size.height);

		        	Log.d("flashlight", "flash" + flashMode + " focus" + focusMode);
		        	applyFlashMode(settings, flashMode);
		        	if (focusMode != null) {
		        		applyFocusMode(settings, focusMode);
		        	}
					camera.setParameters(settings);
					camera.startPreview();
					// Auto focus is started once here, and AutoFocusListener restarts it after
					// each pass.
					if (Parameters.FOCUS_MODE_AUTO.equals(focusMode)) {
						camera.autoFocus(new AutoFocusListener(this));
					}
				} catch (Exception e) {
					Log.e("flashlight", "CameraFlash Error");
					e.printStackTrace();
				}
				// Set whether or not the setup above threw.
				pendingStart = true;
			} else {
				pendingStart = true;
			}
		}
	}

	/**
	 * Does nothing when no camera is held. Otherwise auto focus is cancelled, the preview stopped
	 * and the flash set off before release. A failing setParameters is only logged, so the camera
	 * is still released.
	 */
	public final void stopFlash() {
		synchronized (cameraLock) {
			if (camera != null) {
				if (Parameters.FOCUS_MODE_AUTO.equals(focusMode)) {
					cancelAutoFocus(camera);
				}
				
				camera.stopPreview();
				try {
					Parameters params = camera.getParameters();
					applyFlashMode(params, Parameters.FLASH_MODE_OFF);
					camera.setParameters(params);
				} catch (RuntimeException e) {
					Log.e("flashlight", "setParam faild in stop");
				}
				releaseCamera();
				
				pendingStart = false;
				previewView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
	}

	/**
	 * On devices without cancelAutoFocus it does nothing.
	 * @param camera
	 */
	private static void cancelAutoFocus(Camera camera) {
		if (cancelAutoFocusMethod != null) {
			try {
				cancelAutoFocusMethod.invoke(camera);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Every reflective helper below swallows invocation errors. The setters then leave params
	 * unchanged, and the readers return null.
	 */
	private static void applyFlashMode(Parameters params, String flashMode) {
        if (setFlashModeMethod != null) {
	        try {
				setFlashModeMethod.invoke(params, flashMode);
			} catch (Exception e) {
			}
        }
	}

	private static List<String> readFlashModes(Parameters params) {
        if (getFlashModesMethod != null) {
	        try {
				return (List<String>)getFlashModesMethod.invoke(params);
			} catch (Exception e) {
			}
        }
		return null;
	}
	
	private static List<String> readFocusModes(Parameters params) {
        if (getFocusModesMethod != null) {
	        try {
				return (List<String>)getFocusModesMethod.invoke(params);
			} catch (Exception e) {
			}
        }
		return null;
	}

	private static List<Integer> readPreviewFrameRates(Parameters params) {
		if (getPreviewFrameRatesMethod != null) {
			try {
				return (List<Integer>)getPreviewFrameRatesMethod.invoke(params);
			} catch (Exception e) {
			}
		}
		return null;
	}

	private static List<Camera.Size> readPreviewSizes(Parameters params) {
		if (getPreviewSizesMethod != null) {
			try {
				return (List<Camera.Size>)getPreviewSizesMethod.invoke(params);
			} catch (Exception e) {
			}
		}
		return null;
	}

	private static void applyFocusMode(Parameters params, String focusMode) {
		if (setFocusModeMethod != null) {
			try {
				setFocusModeMethod.invoke(params, focusMode);
			} catch (Exception e) {
			}
		}
	}
}
