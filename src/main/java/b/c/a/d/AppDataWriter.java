package b.c.a.d;

public class AppDataWriter implements CrashlyticsController.SessionPartWriter {

    public final String appIdentifier;
    public final String versionCode;
    public final String versionName;
    public final String installId;
    public final CrashlyticsController controller;
    public final int deliveryMechanism;

    @Override
    public void writeTo(CodedOutputStream writer) {
        // Reads the API key and Unity version from the controller when the data is written, not when this object
        // is built.
        SessionProtobufHelper.writeSessionApp(writer, appIdentifier, controller.appData.apiKey, versionCode, versionName, installId, deliveryMechanism, controller.unityVersion);
    }

    public AppDataWriter(CrashlyticsController controller, String appIdentifier, String versionCode, String versionName, String installId, int deliveryMechanism) {
        this.controller = controller;
        this.appIdentifier = appIdentifier;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.installId = installId;
        this.deliveryMechanism = deliveryMechanism;
    }
}
