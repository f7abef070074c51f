/*
 * The native half of the Local plug-in: starts a local application for the demon.
 */
#include <jni.h>
#include <stdio.h>
#include <sys/types.h>
#include <sys/wait.h>
#include <unistd.h>

/* starts "java -classpath path appClass rport acc_port", without waiting for it */
JNIEXPORT void JNICALL Java_main_Local_runApplication(JNIEnv *env, jobject local,
	jstring appClass, jstring path, jint rport, jint acc_port)
{
	const char *app_class = (*env)->GetStringUTFChars(env, appClass, NULL);
	const char *class_path = (*env)->GetStringUTFChars(env, path, NULL);
	char aid[16], port[16];
	pid_t pid;

	sprintf(aid, "%d", (int) rport);
	sprintf(port, "%d", (int) acc_port);
	printf("Local: starting java -classpath %s %s %s %s\n", class_path, app_class, aid, port);
	fflush(stdout);
	pid = fork();
	if (pid == 0) {
		/* the application runs in a child of this child, which ends at once: nobody waits for it */
		if (fork() == 0) {
			execlp("java", "java", "-classpath", class_path, app_class, aid, port, (char *) NULL);
			perror("Local: cannot start java");
		}
		_exit(0);
	}
	if (pid > 0)
		waitpid(pid, NULL, 0);
	else
		perror("Local: cannot fork");
	(*env)->ReleaseStringUTFChars(env, appClass, app_class);
	(*env)->ReleaseStringUTFChars(env, path, class_path);
}
