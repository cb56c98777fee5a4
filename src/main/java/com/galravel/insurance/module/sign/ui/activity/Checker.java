/*
 * String predicates that compose into larger validation rules. Each Checker is a Function1 from a
 * possibly null String to Boolean, so it can be used wherever such a function is expected, as in
 * ItemConfig's checker. not, or and and wrap the receiver into NotChecker, OrChecker and
 * AndChecker nodes, building a tree that is evaluated from the root on each invoke. Stateless leaf
 * checkers are single INSTANCE objects.
 */
package com.galravel.insurance.module.sign.ui.activity;

import kotlin.text.Regex;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Checker implements Function1<String, Boolean> {

    public static final Companion companion = new Companion(null);

    public final Checker not() {

        // Returns a new node on each call; nodes don't override equals, so two separately built
        // negations aren't equal.
        return new Companion.NotChecker(this);
    }

    /**
     * Short-circuits: other isn't run when this checker returns true.
     */
    public final Checker or(Checker other) {
        return new Companion.OrChecker(this, other);
    }

    /**
     * Short-circuits: other isn't run when this checker returns false.
     */
    public final Checker and(Checker other) {
        return new Companion.AndChecker(this, other);
    }

    public static final class Companion {

        private Companion() {
        }

        public static final class TrueChecker extends Checker {

            public static final TrueChecker INSTANCE = new TrueChecker();

            private TrueChecker() {
            }

            @Override
            public Boolean invoke(String obj) {
                // Accepts everything, including null.
                return Boolean.TRUE;
            }
        }

        public static final class EmptyChecker extends Checker {

            public static final EmptyChecker INSTANCE = new EmptyChecker();

            private EmptyChecker() {
            }

            @Override
            public Boolean invoke(String str) {
                // True for null or the empty string only; a single space counts as non-empty.
                return (str == null || str.length() == 0) ? true : false;
            }
        }

        /**
         * Base for two-operand nodes; holds both operands in the order given, which is also their
         * evaluation order.
         */
        public abstract static class BinaryChecker extends Checker {

            private final Checker left;

            private final Checker right;

            public BinaryChecker(Checker left, Checker right) {
                super();
                this.left = left;
                this.right = right;
            }

            public final Checker getLeft() {
                return this.left;
            }

            public final Checker getRight() {
                return this.right;
            }
        }

        public static final class DigitsChecker extends Checker {

            public static final DigitsChecker INSTANCE = new DigitsChecker();

            private DigitsChecker() {
            }

            @Override
            public Boolean invoke(String str) {
                if (str == null) {
                    return false;
                } else {
                    // Whole-string match of one or more digits 0-9; the empty string fails, as
                    // does "12a".
                    return new Regex("\\d+").matches(str);
                }
            }
        }

        public static final class ChineseNameChecker extends Checker {

            public static final ChineseNameChecker INSTANCE = new ChineseNameChecker();

            private ChineseNameChecker() {
            }

            @Override
            public Boolean invoke(String str) {
                // Null fails; otherwise the rule is NameValidator.isValidName.
                return str == null ? false : NameValidator.isValidName(str);
            }
        }

        public static final class PhoneChecker extends Checker {

            public static final PhoneChecker INSTANCE = new PhoneChecker();

            private PhoneChecker() {
            }

            @Override
            public Boolean invoke(String str) {
                if (str == null) {
                    return false;
                } else {
                    // Must be exactly 11 digits with a leading 1: 12345678901 passes, while a
                    // 10-digit string or one with a + prefix fails.
                    return new Regex("1\\d{10}").matches(str);
                }
            }
        }

        public static final class NotChecker extends Checker {

            private final Checker checker;

            public NotChecker(Checker checker) {
                super();
                this.checker = checker;
            }

            @Override
            public Boolean invoke(String obj) {
                // Negates the wrapped result; for example, EmptyChecker.not() accepts any
                // non-null, non-empty string.
                return Boolean.valueOf(!this.checker.invoke(obj));
            }
        }

        public static final class OrChecker extends BinaryChecker {

            public OrChecker(Checker left, Checker right) {
                super(left, right);
            }

            @Override
            public Boolean invoke(String str) {
                // The right operand is evaluated only when the left one rejects.
                return getLeft().invoke(str) || getRight().invoke(str);
            }
        }

        public static final class AndChecker extends BinaryChecker {

            public AndChecker(Checker left, Checker right) {
                super(left, right);
            }

            @Override
            public Boolean invoke(String str) {
                return getLeft().invoke(str) && getRight().invoke(str);
            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
