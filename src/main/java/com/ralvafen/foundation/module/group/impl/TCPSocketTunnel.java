/*
 * Carries serialized Message objects between group members over TCP and finds members through IP
 * multicast. Each instance binds a non-blocking server on a system-chosen port and connects a
 * loopback client to it, so send, which writes a length-prefixed pack to every connection in
 * clientSockets, also delivers to the sender. Three pooled threads share that map: the selector
 * loop in run decodes incoming packs into the queue drained by recv, Reconnector opens outbound
 * connections from a queue of address strings, and PeerMonitor exchanges HELLO, LIST and GOODBYE
 * datagrams to learn new addresses. close stops all three.
 */
package com.ralvafen.foundation.module.group.impl;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.group.Message;
import com.ralvafen.foundation.module.group.PDP;
import com.ralvafen.foundation.module.group.PDPCMD;
import com.ralvafen.foundation.module.group.Tunnel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class TCPSocketTunnel implements Tunnel<Message>, Runnable {

	/**
	 * Outbound connections keyed by address string, written by send, Reconnector and PeerMonitor
	 * on different threads, hence the concurrent map; the keys are also the peer list announced in
	 * LIST datagrams.
	 */
	private ConcurrentMap<String, SocketChannel> clientSockets = new ConcurrentHashMap<String, SocketChannel>();

	/**
	 * Unbounded hand-off from the selector thread to recv.
	 */
	private BlockingQueue<Message> receivedMessages = new LinkedBlockingQueue<Message>();

	private ServerSocketChannel serverSocketChannel = null;

	private SelectionKey acceptKey = null;

	/**
	 * Multicast port used by PeerMonitor; the TCP server port is picked by the system in
	 * createServerSocket.
	 */
	private int port = 0;

	private String host = null;

	private Selector selector = null;

	private final ExecutorService exec;

	private static Log logger = Log.getLogger(TCPSocketTunnel.class);

	private Reconnector reconnector = null;

	private PeerMonitor peerMonitor = null;

	public TCPSocketTunnel(String host, int port) throws IOException {
		// One thread each for the selector loop, Reconnector and PeerMonitor; each runs until
		// interrupted, so the pool must hold all three at once.
		this.exec = Executors.newFixedThreadPool(3);
		this.host = host;
		this.port = port;
		// The server and selector must exist before run is submitted, since run selects on them at
		// once.
		createServerSocket();
		this.reconnector = new Reconnector(this);
		// PeerMonitor joins the multicast group here, so a failed join aborts construction before
		// any thread is submitted.
		this.peerMonitor = new PeerMonitor(this);
		exec.submit((Runnable) this);
		exec.submit((Runnable) reconnector);
		exec.submit((Runnable) peerMonitor);

	}

	private void createServerSocket() throws IOException {
		serverSocketChannel = ServerSocketChannel.open();
		ServerSocket serverSocket = serverSocketChannel.socket();
		// Binding to null takes an ephemeral port, which other nodes learn only through the
		// loopback client's key announced in LIST.
		serverSocket.bind(null);
		this.selector = Selector.open();
		serverSocketChannel.configureBlocking(false);
		acceptKey = serverSocketChannel.register(selector, SelectionKey.OP_ACCEPT);
		// the tunnel also delivers its own messages through a loopback client
		SocketChannel client = SocketChannel.open();
		client.socket().setKeepAlive(true);
		InetSocketAddress addr = InetSocketAddressUtils.getLocalHostAddress(serverSocket.getLocalPort());
		// The loopback client stays blocking; connect completes even before accept runs, because
		// the bound server's backlog takes the connection.
		client.connect(addr);
		clientSockets.put(InetSocketAddressUtils.getAddressString(addr), client);

	}

	@Override
	public void run() {
		SelectionKey key = null;
		// Scratch buffers reused for every readable key; packs longer than 1024 bytes build up
		// over several reads in the attached stream.
		ByteBuffer buffer = ByteBuffer.allocate(1024);
		byte[] bytes = new byte[1024];
		int readLen = -1;
		while (!Thread.interrupted()) {
			try {
				selector.select();
				Set<SelectionKey> keys = selector.selectedKeys();
				Iterator<SelectionKey> itr = keys.iterator();
				while (itr.hasNext()) {
					key = itr.next();
					// Selected keys must be removed by hand, or the next select would report them
					// again.
					itr.remove();
					if (!key.isValid())
						continue;

					if (key == acceptKey) {
						if (key.isAcceptable()) {
							SocketChannel client = serverSocketChannel.accept();
							// Non-blocking, so read returns 0 instead of waiting once the socket
							// is drained.
							client.configureBlocking(false);
							client.register(selector, SelectionKey.OP_READ);
						}
					} else {
						SocketChannel client = (SocketChannel) key.channel();
						if (key.isReadable()) {
							// bytes received so far on this connection are kept as the key's attachment
							ByteArrayOutputStream received = (ByteArrayOutputStream) key.attachment();
							if (received == null) {
								received = new ByteArrayOutputStream();
								key.attach(received);
							}

							buffer.clear();
							try {
								// Reads until the channel reports 0 (drained) or -1 (end of
								// stream); readLen keeps that last value for the check below.
								while ((readLen = client.read(buffer)) > 0) {
									buffer.flip();
									buffer.get(bytes, 0, readLen);
									received.write(bytes, 0, readLen);
									buffer.clear();
								}
							} catch (IOException e) {
								key.cancel();
								client.close();
								logger.warn("release connection by IO exception");
								continue;
							}

							if (readLen == -1 && received.size() <= 0) {
								key.cancel();
								client.close();
								if (logger.isDebugEnabled()) {
									logger.debug("release connection by normal close");
								}
								continue;
							}
							// At least five bytes are needed: the 4-byte header plus some payload.
							if (received.size() > 4) {
								byte[] data = received.toByteArray();

								int wanted = getPackLength(data);
								// A partial pack stays in the attached stream untouched, and the
								// next read appends to it.
								if (data.length < wanted) {
									continue;
								}
								received.reset();
								// Several packs, or a pack and a partial one, arrived together.
								// With 250 bytes holding packs of 104 and 120: the first is
								// decoded at 0, remaining becomes 146, the header at 104 gives
								// 120, that pack is decoded, remaining is 26, and the header at
								// 224 is read; if it exceeds 26 the loop stops and those 26 bytes
								// are written back.
								if (data.length > wanted) {
									int remaining = data.length;
									while (remaining >= wanted) {
										receiveMessage(data, data.length - remaining, wanted);
										remaining -= wanted;
										// Four bytes or fewer cannot hold a readable header, so
										// they are carried over as they are.
										if (remaining <= 4) {
											break;
										}
										wanted = getPackLength(Arrays.copyOfRange(data, data.length - remaining, data.length));
									}
									// keep an incomplete trailing pack for the next read
									if (remaining > 0) {
										received.write(data, data.length - remaining, remaining);
									}
								} else if (data.length == wanted) {
									receiveMessage(data, 0, wanted);
								}
							}
						}

					}
				}
			} catch (Exception e) {
				logger.error("", e);
			}
		}
	}

	/**
	 * pos is where the pack starts; offset is the pack length including its header, passed on as
	 * the length.
	 */
	private void receiveMessage(byte[] data, final int pos, final int offset) throws IOException, ClassNotFoundException {
		Message message = unserialize(data, pos, offset);
		this.receivedMessages.add(message);
	}

	@Override
	public void close() {
		// Interrupting wakes the selector's select, but not a blocked multicast receive, so that
		// socket is closed as well.
		this.exec.shutdownNow();
		this.peerMonitor.serverSocket.close();

		try {
			for (String address : this.clientSockets.keySet()) {
				SocketChannel sc = this.clientSockets.get(address);
				sc.close();
			}

			serverSocketChannel.close();
			selector.close();

		} catch (IOException e) {
		}
	}

	@Override
	public Message recv() throws InterruptedException, IOException {
		// Blocks until the selector thread queues a message, including the caller's own sends via
		// the loopback client.
		return receivedMessages.take();
	}

	@Override
	public void send(Message message) throws InterruptedException, IOException {
		// These channels are blocking, so each write returns only after the whole pack is sent.
		for (String addr : this.clientSockets.keySet()) {
			SocketChannel sc = this.clientSockets.get(addr);
			byte[] bytes = serialize(message);
			try {
				sc.write(ByteBuffer.wrap(bytes));
			} catch (IOException e) {
				try {
					sc.close();
				} catch (IOException ioe) {
					logger.error("", ioe);
				}
				logger.error("", e);
				// The address is dropped from the map and queued for Reconnector, which puts it
				// back after a successful connect.
				clientSockets.remove(addr).close();
				this.reconnector.reconnect(addr);
			}
		}
	}

	/**
	 * Opens blocking outbound connections, one at a time, for addresses queued by send and
	 * PeerMonitor, and puts each into clientSockets, replacing any entry under that key.
	 */
	static class Reconnector implements Runnable {

		private TCPSocketTunnel tunnel;
		/**
		 * Failure counts per address, touched only from run, so a plain map is enough.
		 */
		private Map<String, Integer> fails = new HashMap<String, Integer>();
		private BlockingQueue<String> workingQueue = new LinkedBlockingQueue<String>();

		Reconnector(TCPSocketTunnel tunnel) {
			this.tunnel = tunnel;
		}

		public void reconnect(String addr) {
			workingQueue.add(addr);
		}

		@Override
		public void run() {

			String addr = null;
			while (!Thread.interrupted()) {
				try {
					addr = workingQueue.take();
					SocketChannel client = SocketChannel.open();
					client.socket().setKeepAlive(true);
					client.socket().connect(InetSocketAddressUtils.getAddress(addr), 1000);
					tunnel.clientSockets.put(addr, client);

				} catch (InterruptedException e) {
					if (logger.isDebugEnabled()) {
						logger.debug("interrupted");
					}
					// Restores the flag that take cleared, so the loop condition ends the thread.
					Thread.currentThread().interrupt();

				} catch (IOException e) {
					// retry an unreachable target up to three times before giving up
					try {
						Integer failCount = fails.get(addr);
						if (failCount == null) {
							failCount = new Integer(1);
						} else {
							failCount = new Integer(failCount + 1);
						}

						// Counts 1, 2 and 3 re-queue the address; the fourth failure gives 4,
						// clears the count and drops it, so an address gets four attempts in all.
						if (failCount > 3) {
							fails.remove(addr);
						} else {
							workingQueue.add(addr);
							fails.put(addr, failCount);
						}
					} catch (Exception ee) {
						logger.error("", ee);
					}
					logger.warn("target " + addr + " is unreachable!");

				} catch (Exception e) {
					logger.error("", e);
				}
			}

		}
	}

	/**
	 * Announces itself with HELLO on start, answers each HELLO with a LIST of the clientSockets
	 * keys, queues unknown addresses from a received LIST for Reconnector, drops the sender's
	 * connection on GOODBYE, and sends GOODBYE when its loop ends.
	 */
	static class PeerMonitor implements Runnable {

		private TCPSocketTunnel tunnel;

		private MulticastSocket serverSocket = null;

		/**
		 * Large enough for any UDP datagram.
		 */
		private int bufLength = 65535;

		private InetAddress addr = null;

		PeerMonitor(TCPSocketTunnel tunnel) throws IOException {
			this.tunnel = tunnel;
			init();
		}

		private void hello() throws IOException {
			PDP pdp = new PDP();
			pdp.setCmd(PDPCMD.HELLO);
			doSend(pdp);

		}

		private void goodbye() throws IOException {
			PDP pdp = new PDP();
			pdp.setCmd(PDPCMD.GOODBYE);
			doSend(pdp);
		}

		private void sendPeers() throws IOException {
			PDP pdp = new PDP();
			pdp.setCmd(PDPCMD.LIST);
			pdp.setPeers(getPeers());
			doSend(pdp);
		}

		private String[] getPeers() {
			return this.tunnel.clientSockets.keySet().toArray(new String[0]);
		}

		private void doSend(PDP pdp) throws IOException {
			byte[] buf = ObjectSerializeUtils.serialize(pdp);
			// Sent to the group on the same port the socket listens on, so members of the group
			// receive it.
			DatagramPacket packet = new DatagramPacket(buf, buf.length, addr, tunnel.port);
			serverSocket.send(packet);
		}

		private void updatePeers(String[] otherPeers) {
			String[] peers = getPeers();

			// connect to every announced peer not yet known
			List<String> peerList = new ArrayList<String>();
			// Set difference: announced a, b, c with a already known queues b and c.
			peerList.addAll(Arrays.asList(otherPeers));
			peerList.removeAll(Arrays.asList(peers));

			for (String peer : peerList) {
				tunnel.reconnector.reconnect(peer);
			}
		}

		private void dropPeer(String peer) throws IOException {
			tunnel.clientSockets.remove(peer).close();
		}

		private PDP doRecv() throws Exception {
			byte[] buf = new byte[bufLength];
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			serverSocket.receive(packet);

			// Only the received length is decoded, not the whole buffer.
			return (PDP) ObjectSerializeUtils.unserialize(packet.getData(), packet.getLength());
		}

		private void init() throws IOException {
			addr = InetAddress.getByName(tunnel.host);
			// joinGroup fails unless host resolves to a multicast address.
			this.serverSocket = new MulticastSocket(tunnel.port);
			serverSocket.joinGroup(addr);
		}

		@Override
		public void run() {
			try {
				hello();
			} catch (Exception e) {
				logger.error("", e);
				// Without the initial HELLO the monitor stops and never listens.
				return;
			}

			while (!Thread.interrupted()) {

				try {
					PDP pdp = doRecv();
					if (PDPCMD.HELLO.equals(pdp.getCmd())) {
						sendPeers();
					} else if (PDPCMD.GOODBYE.equals(pdp.getCmd())) {
						dropPeer(pdp.getSender());
					} else if (PDPCMD.LIST.equals(pdp.getCmd())) {
						updatePeers(pdp.getPeers());
					}
				} catch (Exception e) {
					logger.error("", e);
				}
			}

			try {
				// Runs after interruption; if close already shut the socket, this send fails and
				// is only logged.
				goodbye();
			} catch (Exception e) {
				logger.error("", e);
			}
		}
	}

	/**
	 * Serializes the message and prefixes it with a 4-byte little-endian length
	 * that counts the header itself.
	 */
	private byte[] serialize(Message m) throws IOException {
		ByteArrayOutputStream bos = null;
		ObjectOutputStream oos = null;
		try {
			bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);
			oos.writeObject(m);
			oos.flush();
			byte[] data = bos.toByteArray();

			byte[] pack = new byte[data.length + 4];
			// The header counts itself: a 100-byte payload gives 104, stored low byte first as
			// 0x68, 0, 0, 0.
			System.arraycopy(intToBytes(data.length + 4), 0, pack, 0, 4);
			System.arraycopy(data, 0, pack, 4, data.length);
			return pack;
		} finally {
			if (oos != null)
				oos.close();
		}
	}

	private Message unserialize(byte[] bytes, int pos, int length) throws IOException, ClassNotFoundException {
		// Skips the 4-byte header; readObject stops after one object, so the range given only
		// needs to cover it.
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes, pos + 4, length);
		ObjectInputStream ois = null;
		try {
			ois = new GroupObjectInputStream(bis);
			return (Message) ois.readObject();
		} finally {
			if (ois != null) {
				ois.close();
			}
		}

	}

	private byte[] intToBytes(int v) {
		byte[] bytes = new byte[4];
		for (int i = 0; i < 4; i++) {
			bytes[i] = (byte) (v & 0xFF);
			v = v >> 8;
		}
		return bytes;
	}

	/** Reads the little-endian pack length from the first four bytes. */
	private int getPackLength(byte[] bytes) {
		int v = 0;
		for (int i = 0; i < 4; i++) {
			// << binds tighter than &, so each sign-extended byte is shifted and masked to its own
			// 8 bits: first two bytes 0x68 and 0x01 give 0x68 + 0x100 = 360.
			v += (bytes[i] << (i << 3)) & 0xFF << (i << 3);
		}
		return v;
	}
}
