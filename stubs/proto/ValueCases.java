// Stand-in for the ordinals of datastore-preferences' PreferencesProto.Value.ValueCase, which the library copy of its
// serializer's switch map in app/util/IndexMap.java (which nothing starts) sizes its table by.
package proto;

public final class ValueCases {
    public static int[] ordinals(int count) {
        int[] ordinals = new int[count];
        for (int i = 0; i < count; i++) {
            ordinals[i] = i;
        }
        return ordinals;
    }
}
