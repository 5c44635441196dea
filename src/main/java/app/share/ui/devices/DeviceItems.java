package app.share.ui.devices;

/**
 * Devices shown in WebServerActivity's list.
 */
public class DeviceItems {

    /**
     * One device; two items with the same name are the same device.
     */
    public static class DeviceItem {
        public String name;

        public DeviceItem(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof DeviceItem && String.valueOf(name).equals(((DeviceItem) obj).name);
        }

        @Override
        public int hashCode() {
            return String.valueOf(name).hashCode();
        }
    }
}
