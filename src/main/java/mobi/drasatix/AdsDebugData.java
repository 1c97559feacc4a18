package mobi.drasatix;

public class AdsDebugData {
}
