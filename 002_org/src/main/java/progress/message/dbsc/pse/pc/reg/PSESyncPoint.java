package progress.message.dbsc.pse.pc.reg;

/**
 * The position in the broker's recovery log up to which the Db is known to be in step.
 */
public class PSESyncPoint implements java.io.Serializable {

	private int m_fileNumber;
	private long m_pos;

	public PSESyncPoint(int fileNumber, long pos) {
		m_fileNumber = fileNumber;
		m_pos = pos;
	}

	public int getFileNumber() {
		return m_fileNumber;
	}

	public long getPos() {
		return m_pos;
	}
}
