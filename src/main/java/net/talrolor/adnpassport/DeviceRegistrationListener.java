/*
 * Receives a GCM id and, when it is non-null, builds a Device from the stored device id, that GCM
 * id and the activity. It then sends the Device through the passport client's updateDevice, with a
 * DeviceRegistrationCallback that records the id on success.
 */
package net.talrolor.adnpassport;

import net.talrolor.adnpassport.auth.GcmIdCallback;
import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnprivatelib.data.Device;

final class DeviceRegistrationListener implements GcmIdCallback {
    private MainActivity activity;

    DeviceRegistrationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGcmId(String gcmId) {
        if (gcmId != null) {
            Device device = new Device(AccountPrefs.getDeviceId(), gcmId, activity);
            com.google.android.gms.maps.PassportUtils.getPassportClient().updateDevice(device, new DeviceRegistrationCallback(this, gcmId));
        }
    }
}
