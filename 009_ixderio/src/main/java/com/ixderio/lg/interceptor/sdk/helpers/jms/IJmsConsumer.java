/*
 * Setter-only callback that receives a name, an ID and a short type code for each of the L2, L3
 * and L4 levels.
 */
package com.ixderio.lg.interceptor.sdk.helpers.jms;

public interface IJmsConsumer
{
	void setL2Name (String iL2Name);

	void setL2ID (String iL2ID);

	void setL2Type (short iL2Type);

	void setL3Name (String iL3Name);
	
	void setL3ID (String iL3ID);
	
	void setL3Type (short iL3Type);
	
	void setL4Name (String iL4Name);
	
	void setL4ID (String iL4ID);
	
	void setL4Type (short iL4Type);
}
