/*
 * Runs a full exchange between InterfaceRequest and InterfaceService over HTTP, with the server
 * half in an embedded Jetty on a free port. The keys and the last server error sit in static
 * fields that the test thread writes and the servlet reads. For that reason, each test sets both
 * keys before sending. The cases cover encrypted and clear replies, logging in every direction,
 * rejection of mismatched keys and bad paths, and HttpClientPool limits.
 */
package com.drarizo.base.technicalservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.drarizo.base.technicalservice.base.BasRequestMsg;
import com.drarizo.base.technicalservice.base.BasResponseMsg;
import com.drarizo.base.technicalservice.base.InterfaceContent;
import com.drarizo.base.technicalservice.exception.RequestServiceFailureException;
import com.drarizo.base.technicalservice.exception.XmlReceiveException;
import com.drarizo.base.technicalservice.exception.XmlValidateException;
import com.drarizo.base.technicalservice.http.HttpClientPool;
import com.drarizo.base.technicalservice.http.HttpClientUtil;
import com.drarizo.base.technicalservice.invokclient.InterfaceRequest;
import com.drarizo.base.technicalservice.invokserver.InterfaceBizz;
import com.drarizo.base.technicalservice.invokserver.InterfaceBizzFactory;
import com.drarizo.base.technicalservice.invokserver.InterfaceService;
import com.drarizo.base.technicalservice.log.InterfaceLogManager;
import com.drarizo.base.technicalservice.log.LogFactory;
import com.drarizo.base.technicalservice.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * InterfaceRequest against InterfaceService in a servlet on loopback.
 */
public class InterfaceExchangeTest {
	private static Server server;
	private static String url;
	private static String serverEncKey;
	private static String serverMacKey;
	private static Exception serverError;
	/**
	 * Synchronized because entries may be appended from Jetty threads while the test thread reads
	 * the list.
	 */
	static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());

	public static class EchoBizz implements InterfaceBizz {
		@Override
		public Object[] doBizz(Object requestMsg, Map<String, String> files) {
			// Replies with the request reference and the text of file 合同.txt. The client sends
			// that file under the Base64 of its name, so the expected echo shows the server looks
			// it up by the decoded name.
			String reference = ((BasRequestMsg) requestMsg).getMessageHeader().getRequestReference();
			return new Object[] { new BasResponseMsg("0000", reference + "|" + files.get("合同.txt")) };
		}
	}

	public static class ExchangeServlet extends HttpServlet {
		@Override
		protected void doPost(HttpServletRequest req, HttpServletResponse resp) {
			// Creates a new service per request. A doService failure is stored in serverError for
			// the test and answered as code 9999, so the client still receives a reply.
			InterfaceService service = new InterfaceService();
			Object[] r;
			try {
				r = service.doService(req, serverEncKey, serverMacKey);
			} catch (Exception e) {
				serverError = e;
				r = new Object[] { new BasResponseMsg("9999", e.getMessage()) };
			}
			try {
				// A failure while writing the reply is rethrown unchecked because doPost here
				// declares no checked exceptions.
				service.postResponse(resp, serverEncKey, serverMacKey, r);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static class RecordingLog implements InterfaceLogManager {
		private final String contentType;

		public RecordingLog(String loggerName, String contentType) {
			this.contentType = contentType;
		}

		@Override
		public void writeLog(String url, InterfaceContent content, String direct, String encKey) {
			// contentType is passed to LogUtil to choose how the content is rendered.
			LOG.add(direct + " " + LogUtil.getLogContent(content, encKey, contentType).getMsg());
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		Map<String, String> maps = new HashMap<String, String>();
		// Maps instruction code ECHO to EchoBizz, with the request class in parentheses after the
		// handler class name.
		maps.put("ECHO", EchoBizz.class.getName() + "(" + BasRequestMsg.class.getName() + ")");
		new InterfaceBizzFactory().setMaps(maps);
		server = new Server(0);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(ExchangeServlet.class, "/service");
		server.setHandler(context);
		server.start();
		url = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@After
	public void reset() {
		// Clears the logging setup, the server error and the recorded lines. The keys are left as
		// they are, which is why each test sets them first.
		new LogFactory().setMaps(null);
		serverError = null;
		LOG.clear();
	}

	private BasResponseMsg send(String path, String encKey, String macKey) throws Exception {
		BasRequestMsg msg = new BasRequestMsg();
		msg.setInstructionCode("ECHO");
		msg.setRequestReference("R1");
		Map<String, String> files = new HashMap<String, String>();
		// The name is sent as Base64, and the content mixes &, =, < and >, which form or XML
		// encoding must escape; the echo shows it arrives unchanged.
		files.put(Base64.encodeBase64String("合同.txt".getBytes("UTF-8")), "内容 a=b&c<d>");
		InterfaceRequest request = new InterfaceRequest(url + path, BasResponseMsg.class, encKey, macKey);
		return (BasResponseMsg) request.performService("SYS01", msg, files);
	}

	@Test
	public void answersAsBeanEncryptedAndInClear() throws Exception {
		// Runs once with a non-empty key and once with an empty one, and the server key always
		// matches the client's.
		for (String encKey : new String[] { "enc", "" }) {
			serverEncKey = encKey;
			serverMacKey = "mac";
			BasResponseMsg response = send("/service", encKey, "mac");
			assertEquals("0000", response.getRespBaseInfo().getRespCode());
			assertEquals("R1|内容 a=b&c<d>", response.getRespBaseInfo().getRespMsg());
		}
	}

	@Test
	public void logsEachDirectionThroughTheConfiguredLog() throws Exception {
		serverEncKey = "enc";
		serverMacKey = "mac";
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("className", RecordingLog.class.getName());
		maps.put("contentType", "0");
		// With contentType 0, one send is expected to log four times, in the order of directs, and
		// every entry is expected to start with '<'. The last entry must contain the echoed R1|.
		new LogFactory().setMaps(maps);
		send("/service", "enc", "mac");
		assertEquals(4, LOG.size());
		String[] directs = { "请求", "响应", "返回", "接收" };
		for (int i = 0; i < 4; i++) {
			assertTrue(LOG.get(i), LOG.get(i).startsWith(directs[i] + " <"));
		}
		assertTrue(LOG.get(3).contains("R1|"));

		LOG.clear();
		// The map is changed in place with no new setMaps call. The test expects contentType 1 to
		// take effect, and under it no line may contain '<'.
		maps.put("contentType", "1");
		send("/service", "enc", "mac");
		for (String line : LOG) {
			assertFalse(line, line.contains("<"));
		}
	}

	@Test
	public void rejectsWrongKeysAndFailedRequests() throws Exception {
		serverEncKey = "enc";
		serverMacKey = "mac";
		try {
			// A mismatched MAC key makes both ends report XmlReceiveException.
			send("/service", "enc", "other");
			fail();
		} catch (XmlReceiveException e) {
			assertTrue(serverError instanceof XmlReceiveException);
		}
		// With the server decrypting under a different key, the server raises XmlValidateException
		// and the client still sees XmlReceiveException.
		serverEncKey = "other";
		try {
			send("/service", "enc", "mac");
			fail();
		} catch (XmlReceiveException e) {
			assertTrue(serverError instanceof XmlValidateException);
		}
		try {
			send("/missing", "enc", "mac");
			fail();
		} catch (RequestServiceFailureException e) {
			// expected
		}
	}

	@Test
	public void poolUsesTheSizesAndTimeoutsSetOnIt() throws Exception {
		HttpClientPool pool = new HttpClientPool();
		// One connection per route plus a short wait for a free one. The first response is never
		// released, so the second post to the same route times out.
		pool.setMaxRouteSize(1);
		pool.setConnManagerTimeOut(100);
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			HttpClientUtil.post(pool, url + "/missing", params, null, "UTF-8");
			try {
				HttpClientUtil.post(pool, url + "/missing", params, null, "UTF-8");
				fail();
			} catch (ConnectionPoolTimeoutException e) {
				// the route's one connection is still leased
			}
		} finally {
			pool.shutdown();
		}
	}
}
