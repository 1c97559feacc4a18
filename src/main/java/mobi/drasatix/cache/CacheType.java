package mobi.drasatix.cache;

public enum CacheType {
	Internal,
	External
}
