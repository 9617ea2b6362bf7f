/*
 * Declares the read-only values an implementation must supply: thirty-three long metric getters,
 * twenty-eight numbered and five lettered, plus three string labels. The interface has no default
 * methods and defines no relation between these values, so every implementing class must provide
 * all thirty-six.
 */
package app.core;

public interface MetricsSource {
    long getMetric01();

    long getMetric02();

    long getMetric03();

    long getMetric04();

    long getMetric05();

    long getMetric06();

    long getMetric07();

    long getMetric08();

    long getMetric09();

    long getMetric10();

    long getMetric11();

    long getMetric12();

    long getMetric13();

    long getMetric14();

    long getMetric15();

    long getMetric16();

    long getMetric17();

    long getMetric18();

    long getMetric19();

    long getMetric20();

    long getMetric21();

    long getMetric22();

    long getMetric23();

    long getMetric24();

    long getMetric25();

    long getMetric26();

    long getMetric27();

    long getMetric28();

    String getLabel01();

    String getLabel02();

    String getLabel03();

    long getMetricZa();

    long getMetricZh();

    long getMetricZr();

    long getMetricZt();

    long getMetricZu();
}
