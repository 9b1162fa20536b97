package org.apache.commons.io;

import java.util.Spliterator;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public final class a_2 {

    /**
     * Creates a sequential {@link Stream} from a {@link Spliterator}.
     *
     * @param <T>        The type of the stream elements.
     * @param spliterator the spliterator to adapt to a {@link Stream}.
     * @return a sequential stream over the spliterator's elements
     */
    public static <T> Stream<T> n(final Spliterator<T> spliterator) {
        // Passing false makes the stream sequential; true would let parallel operations split the
        // spliterator across threads.
        return StreamSupport.stream(spliterator, false);
    }

}
