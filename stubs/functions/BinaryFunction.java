// Stand-in for the Kotlin stdlib type that the code names under a renamed package: Function2.
package functions;

public interface BinaryFunction {
}
