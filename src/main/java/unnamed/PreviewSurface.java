/*
 * Hosts the camera preview and reports the surface's life to CameraFlash. On creation it marks the
 * surface ready and resumes a start that was waiting. On destruction it marks the surface not
 * ready, then stops and releases any open camera under cameraLock.
 */
package unnamed;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

final class PreviewSurface extends SurfaceView implements SurfaceHolder.Callback {
	final CameraFlash flash;
    SurfaceHolder holder;
    
    PreviewSurface(CameraFlash flash, Context context) {
    	super(context);
    	this.flash = flash;
        holder = getHolder();
        holder.addCallback(this);
        // The push-buffer type is the one older platforms require for a camera preview surface.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Start the flash if it was requested before the surface existed.
    	flash.surfaceReady = true;
    	if (flash.pendingStart) {
    		flash.showPreview();
    	}
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    	flash.surfaceReady = false;
		// The lock keeps this release from overlapping startPreview or stopFlash, which hold the
		// same lock.
		synchronized (flash.cameraLock) {
	        if (flash.camera != null) {
	            flash.camera.stopPreview();
	            flash.releaseCamera();
	        }
		}
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

}
