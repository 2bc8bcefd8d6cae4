package com.tibco.sharepoint.server;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.TransportConnector;

/**
 * Stand-in for the TIBCO EMS server that TIBCO's SharePoint solution publishes list events to: an embedded ActiveMQ
 * broker on localhost (not persistent, no JMX), reached at tcp://localhost:&lt;port&gt; and, through the EMS JNDI
 * stand-in, at tibjmsnaming://localhost:&lt;port&gt;. ActiveMQ refuses a second connection with a client id in use.
 */
public class EmsBroker {

	private final BrokerService broker = new BrokerService();
	private final int port;

	/** Starts the broker on localhost; port 0 takes a free port. */
	public EmsBroker(int port) throws Exception {
		broker.setBrokerName("ems-stand-in-" + System.identityHashCode(this));
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.setUseShutdownHook(false);
		TransportConnector connector = broker.addConnector("tcp://localhost:" + port);
		broker.start();
		broker.waitUntilStarted();
		this.port = connector.getConnectUri().getPort();
	}

	public int getPort() {
		return port;
	}

	public void stop() throws Exception {
		broker.stop();
		broker.waitUntilStopped();
	}
}
