package mivinix.recovery.photorstore;

import android.os.Environment;
import android.os.Handler;

import java.io.File;

/**
 * Background scan of WhatsApp's image folders, in both places WhatsApp keeps them, subfolders
 * included. Sends the same messages as ImageScanTask.
 */
public class WhatsAppScanTask extends ImageScanTask {

    public WhatsAppScanTask(MainActivity activity, Handler handler) {
        super(activity, handler);
    }

    @Override
    protected File[] getRoots() {
        File storage = Environment.getExternalStorageDirectory();
        return new File[]{new File(storage, "WhatsApp/Media/WhatsApp Images"),
                new File(storage, "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images")};
    }

    @Override
    protected boolean takes(boolean hidden) {
        return true;
    }
}
