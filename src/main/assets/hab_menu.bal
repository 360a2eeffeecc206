{"variant":{"width": 340, "height": 250},
 "views":[
  {"name": "add_lbl", "type": "Label", "left": 10, "top": 10, "width": 320, "height": 30, "halign": "CENTER"},
  {"name": "crtpassguest_btn", "type": "Button", "left": 95, "top": 50, "width": 150, "height": 150}
 ]}
