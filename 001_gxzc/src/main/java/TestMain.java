/**
 * Entry point that only builds a semicolon-separated user string and does nothing more.
 */
public class TestMain {
	public static void main(String[] args) {
		String userStr="someone@mail.example;203.0.113.39;张三";
	}
}
