package americaloc.pod;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Sends SMS to SIM cards through the SIM provider's HTTP API (POST {pod.url}/sms, HTTP Basic with the
 * account id and token, JSON body with sim and text). The API's URL is the system property pod.url.
 */
public class PODControllerV2
{
	/**
	 * Read once when each instance is created. Changing pod.url later does not affect existing
	 * instances.
	 */
	String podURL = System.getProperty("pod.url", "http://localhost:8089");

	public PODControllerV2()
	{
	}

	/**
	 * Never throws and never returns null. Only HTTP 200 counts as sent. Any other status,
	 * including other 2xx codes, is reported as not sent. Callers must read message to tell the
	 * outcomes apart.
	 */
	public PODSMSResponseObject sendSMSV2(String accountId, String token, String sim, String smsText)
	{
		PODSMSResponseObject response = new PODSMSResponseObject();
		// A new client is built for each send and closed with its connections when the block
		// exits.
		try (CloseableHttpClient client = HttpClientBuilder.create().build())
		{
			HttpPost post = new HttpPost(podURL + "/sms");
			String credentials = accountId + ":" + token;
			post.setHeader("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
			JSONObject body = new JSONObject();
			body.put("sim", sim);
			body.put("text", smsText);
			post.setEntity(new StringEntity(body.toString(), ContentType.APPLICATION_JSON));

			HttpResponse httpResponse = client.execute(post);
			int status = httpResponse.getStatusLine().getStatusCode();
			// A response without a body gives an empty answer.
			String answer = httpResponse.getEntity() == null ? "" : EntityUtils.toString(httpResponse.getEntity(), StandardCharsets.UTF_8);
			String text = answer;
			try
			{
				// Uses the JSON "message" field when present and otherwise the whole body. A body
				// that is not JSON leaves text as the raw answer.
				text = new JSONObject(answer).optString("message", answer);
			}
			catch (Exception e)
			{
				//la respuesta no es JSON, usamos el texto tal cual
			}
			// For example, HTTP 403 with {"message":"denied"} for sim X gives "SMS to X not sent
			// (HTTP 403): denied".
			response.message = status == 200 ? text : "SMS to " + sim + " not sent (HTTP " + status + "): " + text;
		}
		catch (Exception e)
		{
			response.message = "SMS to " + sim + " not sent: " + e;
		}
		return response;
	}
}
