package com.ixderio.lg.interceptor.sdk;

/**
 * Singleton access to the local or remote analyzer.
 */
public class Analyzer
{

	private static final IAnalyzer itsSingleton;

	static {
		itsSingleton = createSingleton();
	}

	private Analyzer()
	{
	}

	/**
	 * @return {@link IAnalyzer} singleton instance.
	 */
	public static IAnalyzer singleton()
	{
		return itsSingleton;
	}

	/**
	 * Loads the local analyzer by class name; any failure, including a missing class or a failed
	 * constructor, falls back to the uplink.
	 */
	private static IAnalyzer createSingleton()
	{
		try
		{
			final String acnClass = "com.ixderio.lg.agent.LocalAnalyzer";
			Class<?> cls = Class.forName(acnClass);
			IAnalyzer ret = (IAnalyzer) cls.newInstance();
			return ret;
		}
		catch (Throwable t)
		{
			return Interaction.getUplink();
		}

	}

}
