/*
 * Turns rotation-vector sensor events into a 3x3 rotation matrix that is adjusted for the current
 * display rotation, transposed, and published for other threads. The sensor callback works in two
 * scratch arrays, then copies the result into rotationMatrix under lock; getMatrix copies it back
 * out under the same lock. After each update it wakes threads waiting on the listener's
 * updateLock. stopListening unregisters the listener and clears the handler.
 */
package app.ads;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

public final class RotationSensorListener implements SensorEventListener {
    public final Display display;
    public Handler handler;
    public final Object lock;
    public RotationListener listener;
    public float[] rotationMatrix;
    public final float[] rotationVector;
    public final float[] remappedMatrix;
    public final SensorManager sensorManager;

    public RotationSensorListener(Context context) {
        // "sensor" and "window" are the values of Context.SENSOR_SERVICE and
        // Context.WINDOW_SERVICE.
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        this.display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        // rotationVector receives the raw 9-element matrix and remappedMatrix the display-adjusted
        // one; both are reused on every event.
        this.rotationVector = new float[9];
        this.remappedMatrix = new float[9];
        this.lock = new Object();
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float[] valueArray = event.values;
        // An all-zero event is skipped, so it neither allocates the shared matrix nor wakes
        // waiters.
        if (valueArray[0] != 0.0f || valueArray[1] != 0.0f || valueArray[2] != 0.0f) {
            synchronized (lock) {
                // The shared matrix is allocated lazily, so getMatrix returns false until the
                // first non-zero event.
                if (rotationMatrix == null) {
                    rotationMatrix = new float[9];
                }
            }
            SensorManager.getRotationMatrixFromVector(rotationVector, valueArray);
            // Rotation values 1, 2 and 3 are Surface ROTATION_90, 180 and 270; axis codes 1, 2,
            // 129 and 130 are SensorManager AXIS_X, AXIS_Y, AXIS_MINUS_X and AXIS_MINUS_Y.
            int rotation = display.getRotation();
            if (rotation == 1) {
                SensorManager.remapCoordinateSystem(rotationVector, 2, 129, remappedMatrix);
            } else if (rotation == 2) {
                SensorManager.remapCoordinateSystem(rotationVector, 129, 130, remappedMatrix);
            } else if (rotation != 3) {
                // Rotation 0, or any other value not handled above, copies the matrix unchanged.
                System.arraycopy(rotationVector, 0, remappedMatrix, 0, 9);
            } else {
                SensorManager.remapCoordinateSystem(rotationVector, 130, 1, remappedMatrix);
            }
            // Transpose the 3x3 matrix in place.
            swap(1, 3);
            swap(2, 6);
            swap(5, 7);
            synchronized (lock) {
                // The result is copied under lock so that getMatrix never reads a half-written
                // array.
                System.arraycopy(remappedMatrix, 0, rotationMatrix, 0, 9);
            }
            // The listener is read once into a local, so the null check and the use see the same
            // value; the cast requires it to be a RotationTracker.
            RotationListener current = listener;
            if (current != null) {
                RotationTracker tracker = (RotationTracker) current;
                synchronized (tracker.updateLock) {
                    // Wakes every thread blocked in wait on the tracker's updateLock.
                    tracker.updateLock.notifyAll();
                }
            }
        }
    }

    public final void stopListening() {
        Handler activeHandler = this.handler;
        // A null handler means the listener is not active, so repeated calls do nothing.
        if (activeHandler != null) {
            this.sensorManager.unregisterListener(this);
            activeHandler.post(new HandlerTask(0));
            this.handler = null;
        }
    }

    /**
     * The matrix argument must hold at least nine floats; the method returns false while no matrix
     * has been computed yet.
     */
    public final boolean getMatrix(float[] matrix) {
        synchronized (this.lock) {
            float[] current = this.rotationMatrix;
            if (current == null) {
                return false;
            }
            System.arraycopy(current, 0, matrix, 0, current.length);
            return true;
        }
    }

    public final void swap(int i, int j) {
        float[] matrix = this.remappedMatrix;
        float f = matrix[i];
        matrix[i] = matrix[j];
        matrix[j] = f;
    }
}
