// Stand-in for android.net.http.AndroidHttpClient, which Android no longer ships: the web/*
// classes use newInstance, execute and close; this hands them on to Apache HttpClient, for plain
// http only (Android's own older org.apache.http.conn.ssl classes stand in the way of its SSL setup).
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

public final class AndroidHttpClient {
	private final CloseableHttpClient client = HttpClients.custom()
			.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
			.build();

	private AndroidHttpClient() {
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient();
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	public void close() {
		try {
			client.close();
		} catch (IOException ignored) {
		}
	}
}
