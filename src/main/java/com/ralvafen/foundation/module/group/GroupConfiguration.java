/*
 * Loads the group transport settings once from Env and shares them as one static instance: the
 * choice of UDP or TCP, the bind port, the group address, an optional host list and an optional
 * PeerListener. The first getInstance call runs ConfigurationReader through a FutureTask, which
 * fills defaults for anything missing. The setters can change the shared object afterwards, and
 * PeerFactory reads it to build a peer's tunnel.
 */
package com.ralvafen.foundation.module.group;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.logging.Log;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.apache.commons.lang.StringUtils;

public class GroupConfiguration{
	private boolean udp;
	private boolean tcp;
	private List<InetSocketAddress> hosts;
	private PeerListener listener;
	private String multicastAddr;
	private int bindPort;
	private static GroupConfiguration instance;
	private static Log logger = Log.getLogger(GroupConfiguration.class);
	/**
	 * A FutureTask runs its callable at most once, so later run calls reuse the first result or
	 * failure.
	 */
	private static FutureTask<GroupConfiguration> ft = new FutureTask<GroupConfiguration>(
			new ConfigurationReader());

	private GroupConfiguration() {
	}

	public static GroupConfiguration getInstance() {
		if (instance == null) {
			// A failure inside the reader arrives as ExecutionException and is rethrown unchecked
			// with its cause. On interruption the flag is restored and the current value of
			// instance, possibly null, is returned.
			try {
				ft.run();
				instance = ft.get();
			} catch (InterruptedException e) {
				if (logger.isDebugEnabled()) {
					logger.debug("interrupted");
				}
				Thread.currentThread().interrupt();
			} catch (ExecutionException e) {
				throw new RuntimeException(e.getCause());
			}
		}

		return instance;
	}

	public int getBindPort() {
		return bindPort;
	}

	public void setBindPort(int bindPort) {
		this.bindPort = bindPort;
	}

	public String getMulticastAddr() {
		return multicastAddr;
	}

	public void setMulticastAddr(String multicastAddr) {
		this.multicastAddr = multicastAddr;
	}

	public boolean isUdp() {
		return udp;
	}

	public void setUdp(boolean udp) {
		this.udp = udp;
	}

	public boolean isTcp() {
		return tcp;
	}

	public void setTcp(boolean tcp) {
		this.tcp = tcp;
	}

	public List<InetSocketAddress> getHosts() {
		return hosts;
	}

	public void setHosts(List<InetSocketAddress> hosts) {
		this.hosts = hosts;
	}

	public PeerListener getListener() {
		return listener;
	}

	public void setListener(PeerListener listener) {
		this.listener = listener;
	}

	static class ConfigurationReader implements
			Callable<GroupConfiguration> {

		@Override
		public GroupConfiguration call() throws Exception {

			GroupConfiguration gc = new GroupConfiguration();

			// A missing or blank port falls back to 30001, and a non-numeric value makes parseInt
			// throw, which getInstance reports as a RuntimeException.
			String port = Env.getValue("group.broadcast.port");

			if (StringUtils.isBlank(port)) {
				port = "30001";
			}

			gc.setBindPort(Integer.parseInt(port));

			String protocal = Env.getValue("group.broadcast.protocal");
			// Only the word tcp, in any case, selects TCP; udp, a blank value or anything else
			// selects UDP.
			if ("udp".equalsIgnoreCase(protocal)) {
				gc.udp = true;
				gc.tcp = false;
			} else if ("tcp".equalsIgnoreCase(protocal)) {
				gc.tcp = true;
				gc.udp = false;
			} else {
				gc.udp = true;// default;
				gc.tcp = false;
			}

			String addresses = Env.getValue("group.broadcast.address");
			gc.hosts = new ArrayList<InetSocketAddress>();
			if (StringUtils.isBlank(addresses)) {
				gc.multicastAddr = "239.0.0.1";// default;
			} else {

				StringTokenizer st = new StringTokenizer(addresses, ",");
				while (st.hasMoreElements()) {
					String[] address = st.nextToken().split(":");
					int p = address.length > 1 ? Integer.parseInt(address[1])
							: 0;
					gc.hosts.add(new InetSocketAddress(address[0], p));
				}
				gc.multicastAddr = gc.hosts.get(0).getHostName();
			}

			String listener = Env.getValue("group.peer.listener");
			// The named class is built through its no-argument constructor and must implement
			// PeerListener.
			if (StringUtils.isNotBlank(listener)) {
				gc.listener = (PeerListener) Class.forName(listener)
						.newInstance();
			}

			return gc;
		}
	}
}
