// Stand-in for the push library's renamed copy of the Paho MQTT client exception; it extends the
// served org.eclipse.paho.client.mqttv3.MqttException.
package mpush.eclipse.paho.client.mqttv3;

public class MqttException extends org.eclipse.paho.client.mqttv3.MqttException {

    public MqttException(int reasonCode, Throwable cause) {
        super(reasonCode, cause);
    }
}
