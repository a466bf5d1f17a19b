/*
 * Has no fields. It serves as BaseResponse's data type when only the response code matters, as in
 * DecorateHomeworkActivity's submit.
 */
package tlh.onlineeducation.onlineteacher.bean;

public class SuccessBean {
}
