// Stand-in for the agraham ByteConverter library: hex text of bytes and big-endian int-to-byte conversion.
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.ByteBuffer;

public class ByteConverter {
	public String HexFromBytes(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) sb.append(String.format("%02X", b & 0xFF));
		return sb.toString();
	}
	public byte[] IntsToBytes(int[] ints) {
		ByteBuffer buf = ByteBuffer.allocate(ints.length * 4);
		for (int i : ints) buf.putInt(i);
		return buf.array();
	}
}
